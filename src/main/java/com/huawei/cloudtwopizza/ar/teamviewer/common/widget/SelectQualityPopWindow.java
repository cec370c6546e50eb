/*
 * Full-screen popup offering 480, 540 and 720 choices. Each choice calls the matching
 * OnBtnClickListener method with the tapped view and dismisses. Cancel and the top area dismiss
 * with no callback.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class SelectQualityPopWindow extends PopupWindow {

    private OnBtnClickListener mListener;

    public SelectQualityPopWindow(Context context, OnBtnClickListener listener) {
        mListener = listener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_select_quality_layout, null, false);

        contentView.findViewById(R.id.v_top).setOnClickListener(v -> {
            dismiss();
        });

        TextView tv_quality_480 = contentView.findViewById(R.id.tv_480);
        // Each quality callback runs before dismiss; the listener must be non-null.
        tv_quality_480.setOnClickListener(v -> {
            mListener.on480(v);
            dismiss();
        });

        TextView tv_quality_540 = contentView.findViewById(R.id.tv_540);
        tv_quality_540.setOnClickListener(v -> {
            mListener.on540(v);
            dismiss();
        });

        TextView tv_quality_720 = contentView.findViewById(R.id.tv_720);
        tv_quality_720.setOnClickListener(v -> {
            mListener.on720(v);
            dismiss();
        });

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

        // context must be an Activity for this cast; the popup takes the display's full width and
        // height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dialogHeight = displayMetrics.heightPixels;
        int dialogWidth = displayMetrics.widthPixels;
        setWidth(dialogWidth);
        setHeight(dialogHeight);
        setContentView(contentView);
        setFocusable(true);
    }

    /**
     * Gravity.TOP with zero offsets aligns the full-screen popup with the top of the anchor's
     * window.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public interface OnBtnClickListener {
        void on480(View view);

        void on540(View view);

        void on720(View view);
    }
}
