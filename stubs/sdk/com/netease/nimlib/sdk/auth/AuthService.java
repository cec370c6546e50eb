/*
 * Stand-in for NetEase NIM's AuthService (NIM SDK, not served by any registry); obtained with
 * NIMClient.getService(AuthService.class).
 */
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    /** Leaves the IM cloud; the online status becomes UNLOGIN. */
    void logout();
}
