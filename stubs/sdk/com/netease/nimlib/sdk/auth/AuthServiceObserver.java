/*
 * Stand-in for NetEase NIM's AuthServiceObserver (NIM SDK, not served by any registry); obtained
 * with NIMClient.getService(AuthServiceObserver.class).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    /** Registers (register true) or removes an observer of online-status changes (main thread). */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
