package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.netease.nim.avchatkit.analysis.IAnalysisManager;
import com.netease.nim.avchatkit.analysis.IEventUploadManager;
import com.netease.nim.avchatkit.entity.AccountExtraEntity;
import com.netease.nim.avchatkit.entity.AccountInfoEntity;

/**
 * Entry point of the call kit. The application registers its hooks here (activity starter, info
 * source, WeChat share, call-event and usage-event managers); the kit calls back through them.
 */
public class AVChatKit {
    private static final String TAG = "AVChatKit";

    private static IActivityManager activityManager;
    private static IGetInfo getInfo;
    private static IWXSharePic wxSharePic;
    private static IAnalysisManager analysisManager;
    private static IEventUploadManager eventUploadManager;

    /**
     * Server id of the running call (from the call-event upload), 0 before the server gave one.
     */
    private static int callId;

    /**
     * Records a usage event through the registered IEventUploadManager; nothing happens if none
     * is registered.
     */
    public static void event(String type, String name) {
        if (eventUploadManager != null) {
            eventUploadManager.event(type, name);
        }
    }

    /**
     * Starts a video call to account.
     *
     * @param account    NIM account of the callee
     * @param callee     the callee
     * @param caller     the caller, with the call type (help or appeal)
     * @param avChatType AVChatType value
     * @param source     where the call comes from
     * @param isTextShow whether the call screen shows its hint texts
     */
    public static void outgoingCall(Context context, String account, AccountInfoEntity callee,
            AccountExtraEntity caller, int avChatType, int source, boolean isTextShow) {
        FoundEnvironment.getLogManager().d(TAG, "outgoingCall account=" + account + ", callee=" + callee
                + ", caller=" + caller + ", avChatType=" + avChatType + ", source=" + source
                + ", isTextShow=" + isTextShow);
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(AVChatActivity.KEY_ACCOUNT, account);
        intent.putExtra(AVChatActivity.KEY_CALLEE, callee);
        intent.putExtra(AVChatActivity.KEY_CALLER, caller);
        intent.putExtra(AVChatActivity.KEY_CALL_TYPE, avChatType);
        intent.putExtra(AVChatActivity.KEY_SOURCE, source);
        intent.putExtra(AVChatActivity.KEY_TEXT_SHOW, isTextShow);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getCallId() {
        return callId;
    }

    public static void setCallId(int callId) {
        AVChatKit.callId = callId;
    }

    public static IActivityManager getActivityManager() {
        return activityManager;
    }

    public static void setActivityManager(IActivityManager activityManager) {
        AVChatKit.activityManager = activityManager;
    }

    public static IGetInfo getGetInfo() {
        return getInfo;
    }

    public static void setGetInfo(IGetInfo getInfo) {
        AVChatKit.getInfo = getInfo;
    }

    public static IWXSharePic getWXSharePic() {
        return wxSharePic;
    }

    public static void setWXSharePic(IWXSharePic wxSharePic) {
        AVChatKit.wxSharePic = wxSharePic;
    }

    public static IAnalysisManager getAnalysisManager() {
        return analysisManager;
    }

    public static void setAnalysisManager(IAnalysisManager analysisManager) {
        AVChatKit.analysisManager = analysisManager;
    }

    public static IEventUploadManager getEventUploadManager() {
        return eventUploadManager;
    }

    public static void setEventUploadManager(IEventUploadManager eventUploadManager) {
        AVChatKit.eventUploadManager = eventUploadManager;
    }
}
