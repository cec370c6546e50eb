/*
 * Reports an asynchronous result either as typed data or as a message string.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.websocket;

public interface ICallback<T> {
    void onSuccess(T data);
    void onFail(String errorMsg);
}
