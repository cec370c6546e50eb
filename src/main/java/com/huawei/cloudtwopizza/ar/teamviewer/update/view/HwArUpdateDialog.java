/*
 * Shows an update prompt in a custom layout whose title and message can be set before it is shown.
 * onCreate inflates the layout, replaces empty text with default strings, makes the close icon
 * dismiss the dialog and sends update-button clicks to the listener given to build. update swaps
 * the button for a progress bar with a current/total label, and recover swaps it back with new
 * button text. show does nothing when the owning activity is finishing.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.ContextThemeWrapper;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class HwArUpdateDialog extends AlertDialog {

    /**
     * Set once through build; onCreate forwards button clicks to it, and clicks are ignored while
     * it is null.
     */
    private View.OnClickListener updateListener;
    /**
     * Stored here and copied into the text view only in onCreate, so only text set before the
     * dialog is first created appears.
     */
    private CharSequence message;
    private CharSequence title;

    /**
     * These view references stay null until onCreate runs during the first show, which is why
     * update and recover check each one.
     */
    private TextView btUpdate;
    private ProgressBar pbUpdate;
    private TextView tvUpdate;

    public static HwArUpdateDialog build(@NonNull Context context, View.OnClickListener updateListener){
        HwArUpdateDialog dialog = new HwArUpdateDialog(context);
        dialog.setUpdateListener(updateListener);
        return dialog;
    }

    /**
     * Private so that instances come only from build, which always attaches the listener.
     */
    private HwArUpdateDialog(@NonNull Context context) {
        super(context, R.style.AlertActivity_AlertStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_ar_update_dialog_layout);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        btUpdate = findViewById(R.id.bt_update);
        pbUpdate = findViewById(R.id.pb_update);
        tvUpdate = findViewById(R.id.tv_update);
        ImageView ivClose = findViewById(R.id.iv_close);

        // Null or empty text falls back to the default strings, so a caller may skip setMessage or
        // setTitle.
        message = TextUtils.isEmpty(message) ? getContext().getString(R.string.update_default_message) : message;
        title = TextUtils.isEmpty(title) ? getContext().getString(R.string.my_ar_engine_version_text) : title;

        tvTitle.setText(title);
        tvContent.setText(message);

        ivClose.setOnClickListener(v->dismiss());

        btUpdate.setOnClickListener(v -> {
            if (updateListener!=null){
                updateListener.onClick(v);
            }
        });
    }

    private void setUpdateListener(View.OnClickListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void show() {
        // getContext() is the theme wrapper made for the style; the owner is its base context.
        Context context = ((ContextThemeWrapper) this.getContext()).getBaseContext();
        // Returns silently for a finishing activity; when the base context is not an activity, the
        // dialog is always shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        } else {
            super.show();
        }
    }

    /**
     * Does nothing while the dialog is hidden. Example: current 40 and total 100 set the bar to 40
     * and the label to "40/100"; setProgress receives current unchanged, and total appears only in
     * the label.
     */
    public void update(int current, int total){
        if (isShowing()){

            if(btUpdate!=null){
                if (btUpdate.getVisibility()==View.VISIBLE){
                    btUpdate.setVisibility(View.GONE);
                }
            }
            if (pbUpdate!=null){
                if (pbUpdate.getVisibility()==View.GONE){
                    pbUpdate.setVisibility(View.VISIBLE);
                }
                pbUpdate.setProgress(current);
            }
            if(tvUpdate!=null){
                if (tvUpdate.getVisibility()==View.GONE){
                    tvUpdate.setVisibility(View.VISIBLE);
                }
                String text = current + "/" + total;
                tvUpdate.setText(text);
            }

        }
    }

    /**
     * Restores the idle state: the button becomes visible with the given text, the bar resets to 0
     * and hides, and the label is cleared and hidden. Null views are skipped.
     */
    public void recover(String string){
        if(btUpdate!=null){
            btUpdate.setText(string);
            btUpdate.setVisibility(View.VISIBLE);
        }
        if (pbUpdate!=null){
            pbUpdate.setProgress(0);
            pbUpdate.setVisibility(View.GONE);
        }
        if(tvUpdate!=null){
            tvUpdate.setText("");
            tvUpdate.setVisibility(View.GONE);
        }
    }

}
