/*
 * Declares two ways to open an empty activity from a context.
 */
package com.netease.nim.avchatkit;

import android.content.Context;

/**
 * 打开一个新的活动
 */

public interface IActivityManager {
    void startEmptyActivity(Context context);
    void newStartEmptyActivity(Context context);
}
