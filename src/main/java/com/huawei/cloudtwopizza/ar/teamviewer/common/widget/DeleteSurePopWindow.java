/*
 * Full-screen confirmation popup showing a message passed in by the caller. Confirm calls
 * OnBtnClickListener.onSure and dismisses. Cancel posts an EventBus event of type
 * TYPR_SET_IMAGE_UNSELECTED and dismisses, and tapping the top area only dismisses.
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
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;

import org.greenrobot.eventbus.EventBus;

public class DeleteSurePopWindow extends PopupWindow {
    private OnBtnClickListener mListener;

    public DeleteSurePopWindow(Context context, OnBtnClickListener listener, String message) {
        mListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_delete, null, false);
        TextView messageView = contentView.findViewById(R.id.tv_message);
        messageView.setText(message);
        // The top area dismisses without posting the event that cancel sends, so bus subscribers
        // hear only of an explicit cancel.
        contentView.findViewById(R.id.v_top).setOnClickListener(v -> {
            dismiss();
        });

        TextView tv_confirm = contentView.findViewById(R.id.dialog_confirm);

        // onSure runs before dismiss, while the popup is still showing; the listener must be
        // non-null.
        tv_confirm.setOnClickListener(v -> {
            mListener.onSure(v);
            dismiss();
        });

        TextView tv_cancel = contentView.findViewById(R.id.dialog_cancel);

        tv_cancel.setOnClickListener(v -> {
            // Posted to the default bus before dismissing.
            EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPR_SET_IMAGE_UNSELECTED);
            EventBus.getDefault().post(eventBusEvent);
            dismiss();
        });

        // context is cast to Activity to read display metrics, so any other Context throws
        // ClassCastException; the popup covers the full reported width and height.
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
     * Gravity.TOP with zero offsets puts the full-screen popup's top edge at the top of the
     * anchor's window.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public interface OnBtnClickListener {
        void onSure(View view);
    }
}
