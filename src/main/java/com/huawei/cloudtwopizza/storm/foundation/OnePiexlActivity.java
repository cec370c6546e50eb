/*
 * Activity whose window is shrunk to one pixel at the top-left corner. It stays open until a
 * broadcast with the action "finish" arrives. The receiver is registered in onCreate and removed
 * in onDestroy, so those two calls must stay paired.
 */
package com.huawei.cloudtwopizza.storm.foundation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-pixel window kept while the screen is off; the "finish" broadcast of OnePixelReceiver
 * closes it.
 */
public class OnePiexlActivity extends Activity {

    /**
     * Reacts to any intent matching its filter by finishing this activity, and does not read the
     * intent.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // START|TOP gravity with x and y at 0 pins the window to the corner, and a width and
        // height of 1 shrink it to a single pixel.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Registered at runtime, so it listens only while this instance exists.
        registerReceiver(finishReceiver, new IntentFilter("finish"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws, and leaving this call out leaks the receiver.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
