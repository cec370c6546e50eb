/*
 * Implements the IActivityManager callbacks by opening EmptyActivity, either directly or, when
 * ActivityConstant.activityMap holds an entry for key 3, in a new task tagged as a new AV chat
 * jump.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.IActivityManager;

public class StartEmptyActivityMethod implements IActivityManager {

    @Override
    public void startEmptyActivity(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void newStartEmptyActivity(Context context) {
        // Without an entry under key 3 nothing is launched.
        if (ActivityConstant.activityMap == null || ActivityConstant.activityMap.get(3) == null) {
            return;
        }
        Intent intent = new Intent(context, EmptyActivity.class);
        // The new-task flag allows starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ActivityConstant.TYPE_JUMP, ActivityConstant.TYPE_NEW_AVCHAT);
        context.startActivity(intent);
    }
}
