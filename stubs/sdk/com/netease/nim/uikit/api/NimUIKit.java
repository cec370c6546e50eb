/*
 * Stand-in for NetEase NIM UIKit's NimUIKit (UIKit source module over the NIM SDK, not served by
 * any registry): IM login. The cloud accepts any non-empty account and token; the answer comes
 * later, on the main thread.
 */
package com.netease.nim.uikit.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {

    /** NIM code for a wrong account or token. */
    public static final int CODE_AUTH_FAILED = 302;

    private static volatile String account;

    private NimUIKit() {
    }

    /** Success: online status LOGINED, then callback.onSuccess(loginInfo); else onFailed(302). */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getAccount())
                || TextUtils.isEmpty(loginInfo.getToken())) {
            main.post(() -> {
                if (callback != null) {
                    callback.onFailed(CODE_AUTH_FAILED);
                }
            });
            return;
        }
        NIMClient.cloudStatusChanged(StatusCode.LOGINING);
        main.post(() -> {
            account = loginInfo.getAccount();
            NIMClient.cloudStatusChanged(StatusCode.LOGINED);
            if (callback != null) {
                callback.onSuccess(loginInfo);
            }
        });
    }

    /** The account of the last successful login. */
    public static String getAccount() {
        return account;
    }
}
