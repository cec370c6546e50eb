/*
 * Handles the push SDK's PushReceiver callbacks. It stores the device token along with a flag
 * saying whether it changed, decodes pass-through messages as UTF-8 and hands them to
 * HuaweiPushMessageManager.dispatch. On a notification tap it clears that notification, and for
 * one specific payload it also posts a jump-to-contacts event and starts HomeActivity.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.HomeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.hms.support.api.push.PushReceiver;

import org.greenrobot.eventbus.EventBus;

public class HuaweiPushRevicer extends PushReceiver {

    public static final String TAG = "HuaweiPushRevicer: ";

    @Override
    public void onPushState(Context context, boolean pushState) {
        FoundLog.i(TAG, "收到PushState,内容为:" + pushState);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.d("debug","token received, extras" + extras);
        // The incoming token is compared with the stored one. A matching token sets the change
        // flag false, while a first token or a different one is saved and sets the flag true. For
        // example, stored "a" and received "b" stores "b" and sets the flag true.
        String savedToken = GlobalHandle.getInstance().getPfcGlobal().hmsToken();
        if (!TextUtils.isEmpty(savedToken)) {
            if (savedToken.equals(token))
                GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(false);
            else {
                GlobalHandle.getInstance().getPfcGlobal().hmsToken(token);
                GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(true);
            }
        } else {
            GlobalHandle.getInstance().getPfcGlobal().hmsToken(token);
            GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(true);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Decoding and dispatch exceptions are caught and logged, so a bad payload never
            // throws out of the receiver.
            String content = new String(msg, "UTF-8");
            FoundLog.d(TAG, "收到PUSH透传消息,消息内容为:" + content);
            HuaweiPushMessageManager.dispatch(content, context);
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "onPushMsg: ", "e: " + e.getMessage());
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.i("debug","收到通知栏消息点击事件");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when no id is present, and it means there is no notification to
            // cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            FoundLog.d(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notifyId);
                }
            }
        }

        String message = extras.getString("pushMsg");
        Log.i("debug","收到通知栏消息点击事件,message:" + message);

        // Only this exact string triggers navigation, so added whitespace or a numeric type 2
        // would not match.
        if("[{\"type\":\"2\"}]".equals(message)){
            Log.d(TAG,"start home activity");
            EventBusEvent updateEvent = new EventBusEvent(EventBusConstant.JUMP_TO_CONTACT_FRAGMENT);
            EventBus.getDefault().post(updateEvent);

            Intent intent = new Intent(context, HomeActivity.class);
            // A receiver's context is not an Activity, so the start needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The base handler still runs after the app's own handling, whichever event arrived.
        super.onEvent(context, event, extras);
    }

}
