/*
 * Shares a picture by file path, directly or through a popup anchored to a view.
 */
package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 展示微信分享界面
 */

public interface IWXSharePic {
    boolean showPopWindow(Activity activity, View view, Context context, String picPath, int type);
    boolean sharePic(Context context, String picPath, int type);
}
