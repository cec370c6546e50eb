package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.netease.nim.avchatkit.analysis.IAnalysisManager;
import com.netease.nim.avchatkit.analysis.IEventUploadManager;
import com.netease.nim.avchatkit.entity.AccountExtraEntity;
import com.netease.nim.avchatkit.entity.AccountInfoEntity;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;

/**
 * Entry point of the call kit. The application registers its hooks here (activity starter, info
 * source, caller names, WeChat share, call-event and usage-event managers); the kit calls back
 * through them. After init, an incoming call opens the call screen in its incoming form.
 */
public class AVChatKit {
    private static final String TAG = "AVChatKit";

    private static IActivityManager activityManager;
    private static IGetInfo getInfo;
    private static IGetAlis getAlis;
    private static IWXSharePic wxSharePic;
    private static IAnalysisManager analysisManager;
    private static IEventUploadManager eventUploadManager;

    /**
     * Server id of the running call (from the call-event upload), 0 before the server gave one.
     */
    private static int callId;

    private static Context appContext;

    private static final Observer<AVChatManager.IncomingCall> INCOMING_CALL_OBSERVER =
            new Observer<AVChatManager.IncomingCall>() {
                @Override
                public void onEvent(AVChatManager.IncomingCall call) {
                    incomingCall(appContext, call.getAccount(), call.getExtra());
                }
            };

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
     * @param source     where the call comes from (logged only)
     * @param isTextShow the host's hint-text flag (logged only)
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
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Listens for incoming calls from now on.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        AVChatManager.getInstance().observeIncomingCall(INCOMING_CALL_OBSERVER, true);
    }

    /**
     * Opens the call screen for a call ringing here. The calling kit attaches its account id; the
     * caller is named through IGetAlis, else by its account.
     */
    private static void incomingCall(Context context, String account, String callerId) {
        AccountInfoEntity caller = new AccountInfoEntity();
        caller.setAccount(account);
        caller.setAcctCd(account);
        try {
            caller.setAcctId(Integer.parseInt(callerId));
        } catch (NumberFormatException e) {
            FoundEnvironment.getLogManager().e(TAG, "incoming call without a caller id: " + callerId);
        }
        String alis = getAlis == null ? null : getAlis.getAlisById(caller.getAcctId());
        caller.setNickName(alis == null || alis.isEmpty() ? account : alis);
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(AVChatActivity.KEY_INCOMING, true);
        intent.putExtra(AVChatActivity.KEY_CALLEE, caller);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

    public static void setGetInfo(IGetInfo getInfo) {
        AVChatKit.getInfo = getInfo;
    }

    public static void setGetAlis(IGetAlis getAlis) {
        AVChatKit.getAlis = getAlis;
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

    public static void setEventUploadManager(IEventUploadManager eventUploadManager) {
        AVChatKit.eventUploadManager = eventUploadManager;
    }
}
