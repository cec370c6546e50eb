/*
 * Stand-in for the HMS Agent kit's HMSAgent (HMS Agent source over HMS Core, not served by any
 * registry). Sign-in answers with the account named by the system properties hms.openid,
 * hms.displayname and hms.photourl (no hms.openid = not signed in). Push.getToken hands a token
 * that is stable per install to the app's PushReceiver by broadcast, as HMS Core does. Every
 * answer comes later, on the main thread.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class HMSAgent {

    /** Answered when init (or connect) has not given the agent an application yet. */
    public static final int HMSAGENT_NO_INIT = -1000;

    public static final String PROP_OPEN_ID = "hms.openid";
    public static final String PROP_DISPLAY_NAME = "hms.displayname";
    public static final String PROP_PHOTO_URL = "hms.photourl";

    private static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    private static final String EXTRA_DEVICE_TOKEN = "device_token";
    private static final String PREFS_NAME = "hms_agent_stand_in";
    private static final String KEY_PUSH_TOKEN = "push_token";

    private static volatile Application application;

    private HMSAgent() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Connects to HMS Core; answers 0. */
    public static void connect(Activity activity, ConnectHandler handler) {
        if (application == null && activity != null) {
            application = activity.getApplication();
        }
        postToMain(() -> {
            if (handler != null) {
                handler.onConnect(0);
            }
        });
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** HwID sign-in. */
    public static final class Hwid {

        /** HMS code for "no account signed in". */
        public static final int SIGN_IN_UNLOGIN = 2001;

        private static final List<PendingSignIn> PENDING = new ArrayList<>();

        private Hwid() {
        }

        /**
         * Answers 0 and the account of the hms.* properties, or SIGN_IN_UNLOGIN and null when
         * hms.openid is empty. forceLogin would show the sign-in screen; there is none here, so
         * it answers the same.
         */
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            PendingSignIn pending = new PendingSignIn(handler);
            synchronized (PENDING) {
                PENDING.add(pending);
            }
            postToMain(pending);
        }

        /** Drops the handlers of sign-ins still waiting for their answer. */
        public static void clearHandler() {
            synchronized (PENDING) {
                for (PendingSignIn pending : PENDING) {
                    pending.handler = null;
                }
                PENDING.clear();
            }
        }

        private static SignInHuaweiId currentAccount() {
            String openId = System.getProperty(PROP_OPEN_ID);
            if (TextUtils.isEmpty(openId)) {
                return null;
            }
            return new SignInHuaweiId(openId, openId, System.getProperty(PROP_DISPLAY_NAME, ""),
                    System.getProperty(PROP_PHOTO_URL, ""));
        }

        private static final class PendingSignIn implements Runnable {
            private volatile SignInHandler handler;

            PendingSignIn(SignInHandler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                synchronized (PENDING) {
                    PENDING.remove(this);
                }
                SignInHandler target = handler;
                if (target == null) {
                    return;
                }
                SignInHuaweiId account = currentAccount();
                if (account != null) {
                    target.onResult(0, account);
                } else {
                    target.onResult(SIGN_IN_UNLOGIN, null);
                }
            }
        }
    }

    /** HMS Push. */
    public static final class Push {

        private Push() {
        }

        /**
         * Answers 0, then broadcasts the install's push token to the app's PushReceiver
         * (action com.huawei.android.push.intent.REGISTRATION, extra device_token).
         */
        public static void getToken(GetTokenHandler handler) {
            Application app = application;
            if (app == null) {
                postToMain(() -> {
                    if (handler != null) {
                        handler.onResult(HMSAGENT_NO_INIT);
                    }
                });
                return;
            }
            postToMain(() -> {
                if (handler != null) {
                    handler.onResult(0);
                }
                Intent intent = new Intent(ACTION_REGISTRATION);
                intent.setPackage(app.getPackageName());
                intent.putExtra(EXTRA_DEVICE_TOKEN, installToken(app));
                app.sendBroadcast(intent);
            });
        }

        private static synchronized String installToken(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_PUSH_TOKEN, null);
            if (TextUtils.isEmpty(token)) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_PUSH_TOKEN, token).commit();
            }
            return token;
        }
    }
}
