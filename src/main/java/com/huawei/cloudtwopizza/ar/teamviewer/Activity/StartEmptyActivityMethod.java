package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.IActivityManager;

/**
 * Gives the avchatkit library a way to open this app's EmptyActivity.
 */
public class StartEmptyActivityMethod implements IActivityManager {

    @Override
    public void startEmptyActivity(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        context.startActivity(intent);
    }
}
