/*
 * On screen-off, launches OnePiexlActivity. On screen-on, broadcasts the "finish" action and then
 * sends the user to the home screen.
 */
package com.huawei.cloudtwopizza.storm.foundation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnePixelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            Intent myIntent = new Intent(context, OnePiexlActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context a receiver gets is not an
            // activity.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
            context.sendBroadcast(new Intent("finish"));

            // 开屏时，按home键回到桌面
            Intent myIntent = new Intent(Intent.ACTION_MAIN);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(myIntent);
        }

    }
}
