/*
 * Stand-in for NetEase NIM's RequestCallback (NIM SDK, not served by any registry): the answer
 * to an asynchronous request.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
