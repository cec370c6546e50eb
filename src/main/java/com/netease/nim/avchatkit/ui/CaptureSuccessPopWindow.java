/*
 * Shows a captured image file in a focusable popup sized to two thirds of the display in each
 * direction, which closes when its group area is tapped. The constructor builds and sizes the
 * window, and show then centres it over a parent view. The context passed in must be an Activity,
 * or the cast used to read the display size fails.
 */
package com.netease.nim.avchatkit.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.netease.nim.avchatkit.R;

import me.panpf.sketch.SketchImageView;

public class CaptureSuccessPopWindow extends PopupWindow {
    public CaptureSuccessPopWindow(final Context context, final String filePath) {
        // 设置布局的参数
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.view_capture_result_layout, null, false);
        SketchImageView ivPic = (SketchImageView) contentView.findViewById(R.id.iv_capture);
        // The image is handed straight to the loader from the file path, so the popup shows
        // whatever is at that path when it is built.
        ImageLoader.loadLocalImage(context,filePath,ivPic);

        RelativeLayout bt = (RelativeLayout) contentView
                .findViewById(R.id.rl_group);

        // 设置按钮的点击事件
        bt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Dividing by 1.5 gives two thirds of each side. For example, a 1080 x 1920 display yields
        // a 720 x 1280 popup.
        height = (int) (height / 1.5);
        width = (int) (width / 1.5);
        setWidth(width);
        setHeight(height);
        setContentView(contentView);

        // Being focusable lets the popup take key input, so the back key can dismiss it as well as
        // a tap on the group area.
        setFocusable(true);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }



}
