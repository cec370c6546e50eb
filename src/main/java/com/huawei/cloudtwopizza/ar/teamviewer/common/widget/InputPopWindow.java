/*
 * Full-screen popup with a title and a text field prefilled with input. Confirm passes the field's
 * current text to OnInputListener.onInput and dismisses. Cancel and the top and bottom areas
 * dismiss with no callback. show() displays the popup, focuses the field, and shortly afterwards
 * asks the host FoundActivity to bring up the keyboard.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

public class InputPopWindow extends PopupWindow {
    private OnInputListener mListener;
    private EditText etInput;
    /**
     * Kept for its window metrics in the constructor and for showInput, called from show().
     */
    private FoundActivity mFoundActivity;

    public InputPopWindow(FoundActivity context, OnInputListener listener, String title, String input) {
        mListener = listener;
        mFoundActivity = context;
        View contentView = LayoutInflater.from(mFoundActivity).inflate(R.layout.popwindow_input_layout, null, false);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        etInput = contentView.findViewById(R.id.et_input);
        etInput.setText(input);
        contentView.findViewById(R.id.v_top).setOnClickListener(v -> {
            dismiss();
        });
        contentView.findViewById(R.id.v_bottom).setOnClickListener(v -> {
            dismiss();
        });
        TextView tv_confirm = contentView.findViewById(R.id.dialog_confirm);
        tv_confirm.setOnClickListener(v -> {
            // Reads the text at click time, so the listener gets the edited value; an empty field
            // yields an empty string.
            mListener.onInput(v, etInput.getText().toString());
            dismiss();
        });
        TextView tv_cancel = contentView.findViewById(R.id.dialog_cancel);
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });
        // Sized to the display's full pixel width and height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mFoundActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dialogHeight = displayMetrics.heightPixels;
        int dialogWidth = displayMetrics.widthPixels;
        setWidth(dialogWidth);
        setHeight(dialogHeight);
        setContentView(contentView);
        setFocusable(true);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.TOP, 0, 0);
        etInput.requestFocus();
        // The keyboard request is posted 100 ms later, not made at once, so it runs after
        // showAtLocation has returned and the window is attached. new Handler() binds to the
        // calling thread's Looper, so show must be called on a thread that has one, normally the
        // UI thread.
        new Handler().postDelayed(() -> {
            mFoundActivity.showInput(etInput);
        }, 100);
    }

    public interface OnInputListener {
        void onInput(View view, String msg);
    }
}
