package com.huawei.cloudtwopizza.ar.teamviewer.my.loginFailed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * 功能概述：被踢下线的账号去登录，弹出此提示窗口
 */
public class LoginFailedDialog extends AlertDialog {

    private static volatile LoginFailedDialog dialog;
    private Activity mContext;
    private OnKickOutClickListener onKickOut;
    private String title;

    /**
     * Double-checked lazy singleton: later calls from the same Activity return the same dialog, and
     * their title and listener are ignored; a call from another Activity gets a new dialog.
     */
    public static LoginFailedDialog getSingleton(Activity context, String title, OnKickOutClickListener listener) {
        if (dialog == null || dialog.mContext != context) {
            synchronized (LoginFailedDialog.class) {
                if (dialog == null || dialog.mContext != context) {
                    dialog = new LoginFailedDialog(context, listener, title);
                }
            }
        }
        return dialog;
    }

    public LoginFailedDialog(Activity context, OnKickOutClickListener onKickOut, String title) {
        super(context, R.style.KickOutDialog);
        this.mContext = context;
        this.onKickOut = onKickOut;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kickout_dialog_layout);
        TextView mReLogin = findViewById(R.id.tv_relogin);
        TextView mTitle = findViewById(R.id.tv_title);
        mTitle.setText(title);
        setCanceledOnTouchOutside(false);
        // The dialog is hidden only when a listener is set; with a null listener the button
        // does nothing and, being non-cancelable, the dialog stays open. hide() keeps the shared
        // instance's window, so the listener's next failure shows it again.
        mReLogin.setOnClickListener(v -> {
            if (onKickOut != null) {
                onKickOut.onKickOut();
                hide();
            }
        });
        setCancelable(false);
    }

    @Override
    public void show() {
        // getContext() is a theme wrapper, so the owning Activity is checked directly.
        // Showing a dialog over a finishing Activity fails, so show is skipped in that case.
        if (mContext.isFinishing()) {
            return;
        }
        super.show();
        // Width is set after super.show(), once the window exists; e.g. a 1080 px wide display
        // gives a 810 px dialog.
        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.75);  //宽度为屏幕宽度75%
        getWindow().setAttributes(p); //设置生效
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
