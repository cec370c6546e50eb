/*
 * Parses a pass-through push payload as JSON and routes it by its integer type field. Bind
 * requests, agree replies and mock clicks go to handlers that update stored flags and post
 * EventBus events. The status-change, launch, banner and activity types only post a refresh event.
 * A non-empty appCode other than the app's own stops dispatch before the type is read. JSON errors
 * are logged and the payload is dropped, and payloads with no type or an unknown type do nothing.
 * All methods are static and hold no state of their own.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.MyLifecycleHandler;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.BindMessageEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.MotionEventEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.AuthorizationDialogActivity;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushMessageManager {

    private static final String TAG = "HuaweiPushManager: ";

    /**
     * These are the values expected in the payload's type field. Codes 4 to 7 have no branch in
     * dispatch, so such messages are ignored.
     */
    private static final int TYPE_BIND_MESSAGE = 1;

    private static final int TYPE_REPLY_MESSAGE = 2;

    private static final int TYPE_MOCK_CLICK = 3;

    private static final int TYPE_BUSY_TO_FREE = 8;

    private static final int TYPE_PUSH_LAUNCH_DATA = 9;

    private static final int TYPE_PUSH_BANNER_DATA = 10;

    private static final int TYPE_PUSH_ACTIVITY_DATA = 11;

    /**
     * Called with the decoded message text and the context used to start activities. org.json's
     * getInt also accepts numeric strings, so {"type":"1"} reaches the bind branch just like
     * {"type":1}.
     */
    public static void dispatch(String data, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("appCode")) {
                String appCode = jsonObject.getString("appCode");
                // A missing or empty appCode is accepted, and only a different non-empty code
                // returns early. For example, appCode "X" stops here, while appCode "" continues
                // to the type check.
                if (!TextUtils.isEmpty(appCode) && !"YOUR_APP_CODE".equals(appCode)) {
                    return;
                }
            }
            if (jsonObject.has("type")) {
                int type = jsonObject.getInt("type");
                if (TYPE_BIND_MESSAGE == type) {
                    Log.i(TAG, "the push message is patch to handlerLaunchMessage!");
                    if (jsonObject.has("data")) {
                        handlerBindMessage(jsonObject.getString("data"), context);
                    }
                } else if (TYPE_REPLY_MESSAGE == type) {
                    Log.i(TAG, "the push message is patch to uploadEvent!");
                    if (jsonObject.has("data")) {
                        handlerReplyMessage(jsonObject.getString("data"), context);
                    }
                } else if (TYPE_MOCK_CLICK == type) {
                    Log.i(TAG, "the push message is mock click!");
                    if (jsonObject.has("data")) {
                        handlerMockClick(jsonObject.getString("data"), context);
                    }
                }else if (TYPE_BUSY_TO_FREE == type) {
                    Log.i(TAG, "===============用户状态发生改变!===============");
                    if (jsonObject.has("data")) {
                        // The data value is only checked for presence and is never read.
                        EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST);
                        EventBus.getDefault().post(event);
                    }
                } else if(TYPE_PUSH_LAUNCH_DATA == type){
                    // The launch, banner and activity types post their event whether or not a data
                    // field is present.
                    Log.i(TAG, "===============收到launch推送===============");
                    EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_PUSH_LAUNCH_DATA);
                    EventBus.getDefault().post(event);
                }else if(TYPE_PUSH_BANNER_DATA == type){
                    Log.i(TAG, "===============收到banner推送===============");
                    EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_PUSH_BANNER_DATA);
                    EventBus.getDefault().post(event);
                }else if(TYPE_PUSH_ACTIVITY_DATA == type){
                    Log.i(TAG, "===============收到活动推送===============");
                    EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_PUSH_ACTIVITY_DATA);
                    EventBus.getDefault().post(event);
                }
            }
        } catch (JSONException e) {
            FoundEnvironment.getLogManager().e(TAG + "dispatch: ", "e: " + e.getMessage());
        }
    }

    /**
     * The stored friend-request flag, the analytics event and the red-dot event are applied on
     * every bind message. The authorization dialog opens only when
     * MyLifecycleHandler.isApplicationInActive() returns true.
     */
    private static void handlerBindMessage(String data, Context context) {
        GlobalHandle.getInstance().getPfcGlobal().pushFridensMessage(true);
        EventUploaderAnalysisUtil.event("13", "添加好友请求");
        EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_SHOW_FRIENDS_REDDOTVIEW);
        EventBus.getDefault().post(event);
        if (MyLifecycleHandler.isApplicationInActive()) {
            Gson gson = new Gson();
            try {
                BindMessageEntity bindMessageEntity = gson.fromJson(data, BindMessageEntity.class);
                if (bindMessageEntity != null) {
                    Intent authorizationDialogIntent = new Intent(context, AuthorizationDialogActivity.class);
                    // NEW_TASK is required because the context passed in is not an Activity when
                    // this is reached from the push receiver.
                    authorizationDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    authorizationDialogIntent.putExtra("data_bind_push_entity", bindMessageEntity);
                    context.startActivity(authorizationDialogIntent);
                }
            } catch (Exception e) {
                // Malformed data is only logged. The flag and red-dot event above have already
                // been applied by this point.
                FoundEnvironment.getLogManager().e(TAG + "handlerBindMessage: ", "e: " + e.getMessage());
            }
        }
    }

    /**
     * The data and context arguments are unused. A reply only sets the stored agree flag and posts
     * one event.
     */
    private static void handlerReplyMessage(String data, Context context) {
        GlobalHandle.getInstance().getPfcGlobal().friendAgreeMessage(true);
        EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_FRIEND_AGREED_MSG);
        EventBus.getDefault().post(event);
    }

    private static void handlerMockClick(String data, Context context) {
        Gson gson = new Gson();
        try {
            // Gson returns null for null input, and in that case nothing is posted. Otherwise the
            // parsed entity travels on the event so that subscribers receive it.
            MotionEventEntity motionEventEntity = gson.fromJson(data, MotionEventEntity.class);
            if (motionEventEntity != null) {
                GlobalHandle.getInstance().getPfcGlobal().friendAgreeMessage(true);
                EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_MOCK_CLICK);
                event.setData(motionEventEntity);
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "handlerMockClick: ", "e: " + e.getMessage());
        }
    }
}
