/*
 * Starts EmptyActivity for the chat kit's two hooks, each only when ActivityConstant.activityMap
 * holds the matching entry: key 1 sends TYPE_AVCHAT and key 3 sends TYPE_NEW_AVCHAT. When the
 * entry is missing, the hook returns silently.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.IActivityManager;

public class ActivityManager implements IActivityManager {
    @Override
    public void startEmptyActivity(Context context) {
        if (ActivityConstant.activityMap == null || ActivityConstant.activityMap.get(1) == null) {
            return;
        }
        Intent intent = new Intent(context, EmptyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the given context may not be an Activity, and
        // without it such a start throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ActivityConstant.TYPE_JUMP, ActivityConstant.TYPE_AVCHAT);
        context.startActivity(intent);
    }

    @Override
    public void newStartEmptyActivity(Context context) {
        if (ActivityConstant.activityMap == null || ActivityConstant.activityMap.get(3) == null) {
            return;
        }
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ActivityConstant.TYPE_JUMP, ActivityConstant.TYPE_NEW_AVCHAT);
        context.startActivity(intent);
    }
}
