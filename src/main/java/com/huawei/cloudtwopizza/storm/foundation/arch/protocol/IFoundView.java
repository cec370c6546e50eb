/*
 * Callbacks a page implements to follow a request identified by its path: start when it begins,
 * onProgress while it runs, onSuccess with the result, onFail with a message, and onFinish after
 * either outcome.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.protocol;

import android.content.Context;

public interface IFoundView {

    /**
     * 页面上下文，必须返回有效对象，非null
     *
     * @return
     */
    Context context();

    /**
     * 开始请求
     * @param path 当前请求PATH
     * @param loading 等待提示
     * @param cancel 是否可取消
     */
    void start(String path, String loading, boolean cancel);

    /**
     * 请求失败
     * @param path 请求PATH
     * @param fail 失败提示
     */
    void onFail(String path, String fail);

    /**
     * 请求完成，包含成功/失败
     * @param path 请求PATH
     */
    void onFinish(String path);

    /**
     * 请求进度
     * @param path 请求PATH
     * @param current 当前量
     * @param total 总量
     */
    void onProgress(String path, long current, long total);

    /**
     * 请求结果。所有请求结果的顶层
     *
     * @param path 请求PATH
     * @param t 结果
     */
    void onSuccess(String path, Object t);
}
