/*
 * Bottom-sheet dialog with two share rows and a cancel row. The listener passed to the constructor
 * is told which share row was tapped, and then the dialog closes. onCreate sets the layout, the
 * window style and all three click handlers, so these views and handlers exist only once the
 * dialog is first shown.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * 联系人离线时的微信分享弹框：分享给微信好友或朋友圈。每个选项先回调再关闭弹框。
 */
public class WXShareDialog extends Dialog {

    private OnBtnClickListener mListener;

    public WXShareDialog(Context context, OnBtnClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_share_layout);
        Window window = getWindow();
        // When getWindow returns null the styling is skipped, but the click handlers below are
        // still set.
        if (window != null) {
            // A transparent window background lets the layout's own background show. Bottom
            // gravity, full width and wrapped height pin the dialog to the bottom edge of the
            // screen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.ll_wechat).setOnClickListener(v -> {
            // A null listener is allowed; the row then only dismisses the dialog.
            if (mListener != null) {
                mListener.onWechaShare(v);
            }
            dismiss();
        });
        findViewById(R.id.ll_message).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMessageShare(v);
            }
            dismiss();
        });
        // Cancel only dismisses the dialog and never calls the listener.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public interface OnBtnClickListener {
        void onWechaShare(View view);

        void onMessageShare(View view);
    }
}
