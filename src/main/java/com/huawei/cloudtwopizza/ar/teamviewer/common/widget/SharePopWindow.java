/*
 * Full-screen share popup with two targets. Tapping the WeChat or message row calls the matching
 * OnBtnClickListener method and dismisses. Tapping the top area only dismisses.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class SharePopWindow extends PopupWindow {

    private OnBtnClickListener mListener;

    public SharePopWindow(Context context, OnBtnClickListener listener) {
        mListener = listener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_share_layout, null, false);

        contentView.findViewById(R.id.v_top).setOnClickListener(v -> {
            dismiss();
        });

        LinearLayout llWeChatShare = contentView.findViewById(R.id.ll_wechat);
        // Each share callback runs before dismiss; the listener must be non-null.
        llWeChatShare.setOnClickListener(v -> {
            mListener.onWechaShare(v);
            dismiss();
        });

        LinearLayout llMessageShare = contentView.findViewById(R.id.ll_message);
        llMessageShare.setOnClickListener(v -> {
            mListener.onMessageShare(v);
            dismiss();
        });

        // The cast requires an Activity context. setFocusable is not called here, so the window
        // keeps PopupWindow's non-focusable default.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dialogHeight = displayMetrics.heightPixels;
        int dialogWidth = displayMetrics.widthPixels;
        setWidth(dialogWidth);
        setHeight(dialogHeight);
        setContentView(contentView);
    }

    /**
     * Gravity.TOP with zero offsets lays the full-screen popup over the anchor's whole window.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public interface OnBtnClickListener {
        void onWechaShare(View view);

        void onMessageShare(View view);
    }
}
