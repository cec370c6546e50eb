/*
 * Stand-in for NetEase NIM's StatusCode (NIM SDK, not served by any registry): the online status
 * of the IM login.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    NET_BROKEN,
    LOGINING,
    LOGINED,
    KICKOUT
}
