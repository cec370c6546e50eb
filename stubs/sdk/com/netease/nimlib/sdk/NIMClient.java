/*
 * Stand-in for NetEase NIM's NIMClient (NIM SDK, not served by any registry): hands out the
 * services the app uses and keeps the online status. The IM cloud's side has one entry point,
 * cloudStatusChanged (e.g. KICKOUT when the account signs in elsewhere); NimUIKit.login and
 * AuthService.logout change the status through it too. Observers hear of each change on the main
 * thread.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NIMClient {

    private static final List<Observer<StatusCode>> STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    private static StatusCode status = StatusCode.UNLOGIN;
    private static volatile MsgAttachmentParser attachmentParser;

    private static final AuthService AUTH_SERVICE = () -> cloudStatusChanged(StatusCode.UNLOGIN);

    private static final AuthServiceObserver AUTH_SERVICE_OBSERVER = (observer, register) -> {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!STATUS_OBSERVERS.contains(observer)) {
                STATUS_OBSERVERS.add(observer);
            }
        } else {
            STATUS_OBSERVERS.remove(observer);
        }
    };

    private static final MsgService MSG_SERVICE = parser -> attachmentParser = parser;

    private NIMClient() {
    }

    /** AuthService, AuthServiceObserver or MsgService. */
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(AUTH_SERVICE);
        }
        if (clazz == AuthServiceObserver.class) {
            return clazz.cast(AUTH_SERVICE_OBSERVER);
        }
        if (clazz == MsgService.class) {
            return clazz.cast(MSG_SERVICE);
        }
        throw new IllegalArgumentException("no such NIM service: " + clazz);
    }

    public static synchronized StatusCode getStatus() {
        return status;
    }

    /**
     * The cloud's side: sets the online status; when it changes, the registered online-status
     * observers are told on the main thread.
     */
    public static void cloudStatusChanged(StatusCode newStatus) {
        synchronized (NIMClient.class) {
            if (newStatus == null || newStatus == status) {
                return;
            }
            status = newStatus;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<StatusCode> observer : STATUS_OBSERVERS) {
                observer.onEvent(newStatus);
            }
        });
    }
}
