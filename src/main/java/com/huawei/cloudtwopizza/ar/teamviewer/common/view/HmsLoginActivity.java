/*
 * Base activity that checks the account sign-in through HMSAgent.Hwid, syncs it with the backend
 * through MyPresenter, and reports the outcome to subclasses. onStart uses canCallSign and
 * getCheckLevel to decide whether to run the silent checkSign. checkSign and the interactive
 * sign() both store the sign-in result in GlobalHandle's global store and post a RESULT_ message
 * to MessageHandler. MessageHandler then calls onSignSuccess, onSignFail or onUnsign, or asks the
 * presenter for delayLogin. The "action_syncacct" reply comes back through onSuccess, which saves
 * the account ids, calls onUserInfo and posts an EventBus event.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SyncacctResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.loginFailed.LoginFailedDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.update.view.UpdateManager;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义登录的Activity,检测签名，同步和刷新token
 */
public abstract class HmsLoginActivity extends BaseActivity {
    /**
     * Created in onCreate on the UI thread, so the sign-in callbacks' messages are handled on the
     * main looper, whichever thread posts them.
     */
    private MessageHandler mMessageHandler;

    private MyPresenter myPresenter;

    /**
     * 升级类
     */
    private UpdateManager mUpdateManager;

    /**
     * Levels read in onStart. LEAST never checks automatically, NORMAL checks only when login info
     * is already saved, and ATMOST always checks.
     */
    public static final int CHECK_LEVEL_LEAST = 0;
    public static final int CHECK_LEVEL_NORMAL = 1;
    public static final int CHECK_LEVEL_ATMOST = 2;
    public static final String KEY_IS_OUT = "KEY_IS_OUT";

    /**
     * 是否正在校验登录信息
     */
    private boolean isCheckSign = false;

    /**
     * 存在sign成功
     */
    static final int RESULT_SIGN_SUCCESS = 1;
    /**
     * sign成功，并且需要上传token
     */
    static final int RESULT_SIGN_NEED_UPLOAD = 2;
    /**
     * 签名失败
     */
    static final int RESULT_SIGN_FAIL = 3;
    /**
     * 未登录
     */
    static final int RESULT_UNSIGN = 4;

    /**
     * Holds the dialog from LoginFailedDialog.getSingleton so disMissReLoginDialog can hide it
     * later.
     */
    private LoginFailedDialog loginFailedDialog;

    /**
     * sdk登录成功回调
     *
     * @param hwId 登录信息
     */
    public abstract void onSignSuccess(SignInHuaweiId hwId);

    /**
     * sdk登录失败回调
     *
     * @param code 错误码
     */
    public abstract void onSignFail(int code);

    /**
     * 是否允许执行登录检测
     *
     * @return 是否允许
     */
    public boolean canCallSign() {
        return true;
    }

    /**
     * 检测的等级
     *
     * @return 检测等级
     */
    public int getCheckLevel() {
        // The default is LEAST, so a subclass must override this to get an automatic check in
        // onStart.
        return CHECK_LEVEL_LEAST;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and released in onDestroy. sign and checkSign need mMessageHandler to
        // exist.
        mMessageHandler = new MessageHandler(this);
        myPresenter = new MyPresenter(this);
        mUpdateManager = new UpdateManager(this);
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String action, Object object) {
        // Results arriving when isCreate() is false are dropped.
        if (!isCreate()) {
            return;
        }
        if ("action_syncacct".equals(action)) {
            Log.d("qjw", "mmmmmmmmmmmmmmmmmm");
            // The reply is parsed through the presenter's parcel. A null result, or a resultCode
            // other than 200, counts as a failed sync and clears the upload state.
            SyncacctResultEntity syncacctResult = myPresenter.getParcel()
                    .opt(object, SyncacctResultEntity.class);
            if (syncacctResult != null && syncacctResult.getResultCode() == 200) {
                // Clears the token-change flag that checkSign reads, so a later check does not ask
                // for an upload just because of it.
                GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange(false);
                // The upload state is set to true only when the reply carries a device token.
                if (!TextUtils.isEmpty(syncacctResult.getDeviceToken())) {
                    GlobalHandle.getInstance().getPfcGlobal().uploadLoginState(true);
                    Log.d("syncDebug", "==========数据同步成功，上传标志置成True==========");
                }
                // The stored account is updated in place, so fields saved by other logins stay. A
                // new entity is made only when none is stored.
                AccountEntity accountSync = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountSync == null) {
                    accountSync = new AccountEntity();
                }
                /* 不覆盖网易云登录后获取到的信息 */
                accountSync.setAcctId(syncacctResult.getAcctId());
                accountSync.setAcctCd(syncacctResult.getAcctCd());
                GlobalHandle.getInstance().getPfcGlobal().saveSyncAccount(accountSync);
                // Subclasses get the account after it has been saved, and the event is posted
                // after that, so subscribers read the new ids.
                onUserInfo(accountSync);
                AccountEntity test = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (test != null) {
                    Log.d("TEST1", "syncDebug success acctid = " + test.getAcctId());
                }
                EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_GET_ACCTID);
                EventBus.getDefault().post(eventBusEvent);
            } else {
                GlobalHandle.getInstance().getPfcGlobal().uploadLoginState(false);
            }
            FoundLog.d("与后台服务器信息同步结果：" + syncacctResult);
        }
    }

    public void onUserInfo(AccountEntity syncAccount) {
    }

    /**
     * 请求失败，全局统一提示
     */
    @Override
    public void onFail(String action, String msg) {
        // A failed sync is only logged. Other actions go to the shared failure handling.
        if ("action_syncacct".equals(action)) {
            Log.d("debug", "The request " + action + " is fail,The message is " + msg);
        } else {
            super.onFail(action, msg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("HMSDebug", "HMSLoginActivity onStart()");
        Log.d("HMSDebug", "HMSLoginActivity onStart(),canCallSign():" + canCallSign());
        Log.d("HMSDebug", "HMSLoginActivity onStart(),isCheckSign:" + isCheckSign);

        // Skipped when the subclass disallows it or a check is already in flight. Any level other
        // than ATMOST or NORMAL never checks here.
        if (canCallSign() && !isCheckSign) {
            if (getCheckLevel() == CHECK_LEVEL_ATMOST) {
                checkSign();
            } else if (getCheckLevel() == CHECK_LEVEL_NORMAL) {
                if (GlobalHandle.getInstance().getPfcGlobal().getLoginInfo() != null) {
                    checkSign();
                }
            }
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive.
     * Each message first checks that the activity still exists and that isCreate() is true.
     */
    private static class MessageHandler extends Handler {
        WeakReference<HmsLoginActivity> weakReference;

        MessageHandler(HmsLoginActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null && weakReference.get().isCreate()) {
            } else {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // 登录成功且已经同步完毕
                case RESULT_SIGN_SUCCESS:
                    // Sign-in is valid and needs no upload: hide the failure dialog, then report
                    // the saved login info and synced account.
                    weakReference.get().disMissReLoginDialog();
                    SignInHuaweiId signInHuaweiId = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                    weakReference.get().onSignSuccess(signInHuaweiId);
                    AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                    weakReference.get().onUserInfo(accountEntity);
                    break;
                case RESULT_SIGN_NEED_UPLOAD:
                    Log.i("HMSDebug", "HMSLoginActivity sign sucess and need delalogin");
                    // Sign-in is valid but the token changed or a login is needed: report success,
                    // then ask the presenter for delayLogin with the same info, then post the
                    // event.
                    weakReference.get().disMissReLoginDialog();
                    SignInHuaweiId loginInfo = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                    weakReference.get().onSignSuccess(loginInfo);
                    weakReference.get().getMyPresenter().delayLogin(loginInfo, true);
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_CHANGE_LOGIN);
                    EventBus.getDefault().post(eventBusEvent);
                    break;
                case RESULT_SIGN_FAIL:
                    // Only sign() sends this. arg1 carries the code passed to onSignFail: -1 when
                    // no network was found, otherwise the sign-in return code.
                    weakReference.get().showReLoginDialog();
                    NIMClient.getService(AuthService.class).logout();
                    weakReference.get().onSignFail(msg.arg1);
                    break;
                case RESULT_UNSIGN:
                    // After the NIM logout, the default onUnsign starts an interactive sign().
                    NIMClient.getService(AuthService.class).logout();
                    weakReference.get().onUnsign();
                    break;
                default:
                    break;
            }
        }
    }

    public MyPresenter getMyPresenter() {
        return myPresenter;
    }

    /**
     * 登录信息校验中，防止重复调用
     *
     * @return 是否正在校验
     */
    public boolean isCheckSign() {
        return isCheckSign;
    }

    /**
     * 静默校验登录状态
     */
    public void checkSign() {
        // The failure dialog is hidden even when a check is already running and the call returns
        // early.
        disMissReLoginDialog();
        Log.i("HMSDebug", "HMSLoginActivity checkSign()");

        if (isCheckSign) {
            return;
        }
        isCheckSign = true;
        // Silent sign-in. Success needs code 0 and a non-null result. Anything else becomes
        // RESULT_UNSIGN, which by default leads to the interactive sign().
        HMSAgent.Hwid.signIn(false, (rtnCode, signInHuaweiId) -> {
            FoundLog.d("===============checkSign()=========rtnCode======" + rtnCode);
            FoundLog.d("===============checkSign()=========signInResult======" + signInHuaweiId);
            Message msg = Message.obtain();
            if (rtnCode == 0 && signInHuaweiId != null) {
                // When the signed-in user differs from the stored one, isWyLogin is reset.
                if (GlobalHandle.getInstance().getPfcGlobal().isUserChange(signInHuaweiId)) {
                    ARTeamViewerApplication.isWyLogin = false;
                }
                // Both flags are read before saveLoginInfo replaces the stored login info.
                boolean isNeedLogin = GlobalHandle.getInstance().getPfcGlobal().isNeedLogin(signInHuaweiId);
                boolean isHmsTokenChange = GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange();

                GlobalHandle.getInstance().getPfcGlobal().saveLoginInfo(signInHuaweiId);

                // Either flag routes the result to RESULT_SIGN_NEED_UPLOAD, which triggers
                // delayLogin.
                if (isHmsTokenChange || isNeedLogin) {
                    msg.what = RESULT_SIGN_NEED_UPLOAD;
                } else {
                    msg.what = RESULT_SIGN_SUCCESS;
                }
            } else {
                msg.what = RESULT_UNSIGN;
            }

            // 发送消息
            mMessageHandler.sendMessage(msg);
            // Cleared only after the message is posted, so onStart and checkSign skip new checks
            // until this callback has run.
            isCheckSign = false;
        });
    }

    /**
     * 主动登录
     */
    public void sign() {
        Log.i("HMSDebug", "HMSLoginActivity sign()");
        // When getNetworkType() returns 0, no sign-in is tried and a failure with arg1 -1 is
        // posted at once.
        if (NetworkUtil.getNetworkType() == 0) {
            Message msg = Message.obtain();
            msg.what = RESULT_SIGN_FAIL;
            msg.arg1 = -1;
            mMessageHandler.sendMessage(msg);
        } else {
            HMSAgent.Hwid.clearHandler();
            HMSAgent.Hwid.signIn(true, (rtnCode, signInHuaweiId) -> {
                FoundLog.d("===============sign()=========rtnCode======" + rtnCode);
                FoundLog.d("===============sign()=========signInResult======" + signInHuaweiId);
                Message msg = Message.obtain();
                if (rtnCode == 0 && signInHuaweiId != null) {
                    if (GlobalHandle.getInstance().getPfcGlobal().isUserChange(signInHuaweiId)) {
                        ARTeamViewerApplication.isWyLogin = false;
                    }
                    boolean isNeedLogin = GlobalHandle.getInstance().getPfcGlobal().isNeedLogin(signInHuaweiId);
                    boolean isHmsTokenChange = GlobalHandle.getInstance().getPfcGlobal().isHmsTokenChange();
                    GlobalHandle.getInstance().getPfcGlobal().saveLoginInfo(signInHuaweiId);

                    if (isHmsTokenChange || isNeedLogin) {
                        msg.what = RESULT_SIGN_NEED_UPLOAD;
                    } else {
                        msg.what = RESULT_SIGN_SUCCESS;
                    }
                } else {
                    // A failed interactive sign-in wipes the stored login info, the synced
                    // account, the upload state and isWyLogin before reporting rtnCode.
                    GlobalHandle.getInstance().getPfcGlobal().uploadLoginState(false);
                    ARTeamViewerApplication.isWyLogin = false;
                    GlobalHandle.getInstance().getPfcGlobal().clearLoginInfo();
                    GlobalHandle.getInstance().getPfcGlobal().clearSyncAccount();
                    msg.what = RESULT_SIGN_FAIL;
                    msg.arg1 = rtnCode;
                }
                // 发送消息
                mMessageHandler.sendMessage(msg);
            });
        }
    }

    /**
     * 未登录时重新登录
     */
    public void onUnsign() {
        // The default answer to being unsigned is an interactive sign-in; subclasses override this
        // to avoid the prompt.
        sign();
    }

    public void disMissReLoginDialog() {
        // Hides rather than dismisses, so the same singleton dialog can be shown again.
        if (loginFailedDialog != null) {
            loginFailedDialog.hide();
        }
    }

    public void showReLoginDialog() {
        dismissKickOutDialog();
        // The dialog's retry action runs checkSign, which hides the dialog again before checking.
        loginFailedDialog = LoginFailedDialog.getSingleton(this, "登录失败，请重新登录", () -> checkSign());
        loginFailedDialog.show();
    }

    public void checkUpdate(boolean showDialog) {
        mUpdateManager.checkUpdate(showDialog);
    }

    @Override
    protected void onDestroy() {
        if (myPresenter != null) {
            myPresenter.onDestroy();
        }
        if (mUpdateManager != null) {
            mUpdateManager.onDestroy();
        }
        // The hidden failure dialog still holds a window on this activity.
        if (loginFailedDialog != null) {
            loginFailedDialog.dismiss();
        }
        // Drops queued messages. The handler's own check still guards callbacks that arrive after
        // this point.
        mMessageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
