/*
 * Builds a non-cancelable alert dialog from the kickout layout whose relogin text calls back a
 * listener and then hides the dialog. getSingleton hands out one shared instance per Activity: the
 * listener of its first call is kept, and later arguments from the same Activity are ignored;
 * another Activity gets a new dialog, and a dismissed one is let go. show does nothing while the
 * owning Activity is finishing.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.kick_out;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * 被踢dialog
 */

public class KickOutDialog extends AlertDialog {
    /**
     * Volatile so the double-checked locking in getSingleton never publishes a half-built dialog
     * to another thread.
     */
    private static volatile KickOutDialog dialog;
    private Context mContext;
    private OnKickOutClickListener onKickOut;

    public KickOutDialog(Context context, OnKickOutClickListener onKickOutClickListener) {
        super(context, R.style.KickOutDialog);
        mContext = context;
        onKickOut = onKickOutClickListener;
    }

    /**
     * Once created, the same dialog is returned to the same context even if a different listener is
     * passed; another context gets a new one. Two threads racing through the outer check are
     * serialized by the inner one.
     */
    public static KickOutDialog getSingleton(Context context,
            OnKickOutClickListener onKickOutClickListener) {
        if (dialog == null || dialog.mContext != context) {
            synchronized (KickOutDialog.class) {
                if (dialog == null || dialog.mContext != context) {
                    dialog = new KickOutDialog(context, onKickOutClickListener);
                }
            }
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kickout_dialog_layout);
        TextView tvRelogin = findViewById(R.id.tv_relogin);
        // Together with setCancelable(false) below, neither outside touches nor the back key can
        // close the dialog; only the relogin tap does.
        setCanceledOnTouchOutside(false);
        tvRelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener the tap does nothing, and the dialog stays on screen.
                if (onKickOut != null) {
                    onKickOut.onKickOut();
                    // hide() keeps the dialog created, so a later show() on the shared instance
                    // reuses it without running onCreate again.
                    hide();
                }
            }
        });
        setCancelable(false);
    }

    @Override
    public void show() {
        // getContext() is the theme wrapper made for the style, so the owner is checked directly.
        Context context = mContext;
        // Showing a dialog on a finishing Activity would attach a window to a dying host, so the
        // call is dropped in that case.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        super.show();
    }

    /**
     * Dismissed (at the latest when its Activity is destroyed), the dialog is no longer shared, so
     * the static field keeps no finished Activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dialog == this) {
            dialog = null;
        }
    }

    public interface OnKickOutClickListener {
        void onKickOut();
    }
}
