/*
 * Stand-in for NetEase NIM's Observer (NIM SDK, not served by any registry): receives events the
 * SDK reports.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
