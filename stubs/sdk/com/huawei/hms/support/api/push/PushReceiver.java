/*
 * Stand-in for HMS Push's PushReceiver (HMS SDK, not served by any registry): turns the push
 * broadcasts (token, pass-through message, notification click) into the callbacks apps override.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Routes each broadcast by its action to a callback that does nothing here: registration to
 * onToken with device_token, receive to onPushMsg with msg_data or an empty array, click to
 * onEvent, where a missing or unknown event name means NOTIFICATION_OPENED.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        switch (intent.getAction()) {
            case ACTION_REGISTRATION:
                onToken(context, extras.getString("device_token"), extras);
                break;
            case ACTION_RECEIVE:
                byte[] msg = extras.getByteArray("msg_data");
                onPushMsg(context, msg != null ? msg : new byte[0], extras);
                break;
            case ACTION_CLICK:
                Event event = Event.NOTIFICATION_OPENED;
                String name = extras.getString("event");
                if (name != null) {
                    try {
                        event = Event.valueOf(name);
                    } catch (IllegalArgumentException ignored) {
                        // unknown name: a plain notification open
                    }
                }
                onEvent(context, event, extras);
                break;
            default:
                break;
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns whether the message was handled. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
