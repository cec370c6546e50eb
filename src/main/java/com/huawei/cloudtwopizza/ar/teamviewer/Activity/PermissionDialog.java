/*
 * A dialog that sends the user to the system screen where notifications for this app can be
 * enabled. onCreate sets up a bare, transparent window and binds the four views. The click handler
 * then builds a settings intent for the running package, starts it and dismisses the dialog. Close
 * only dismisses.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * Asks the user to turn on notifications for this app. The button opens the app's notification
 * settings (the app details page before Android O); close dismisses.
 */
public class PermissionDialog extends Dialog {
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.open_permission)
    TextView openPermission;
    @BindView(R.id.open_permission_btn)
    ImageView openPermissionBtn;
    @BindView(R.id.close)
    ImageView close;

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_dialog_layout);
        // Binds after the layout is set so the views exist. This call also wires the @OnClick
        // handler below.
        ButterKnife.bind(this);
        // Outside taps are ignored, so the user has to choose a button. The back key can still
        // cancel, since setCancelable is left untouched.
        setCanceledOnTouchOutside(false);
        // Drops the default dialog frame so only the layout's own artwork shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.open_permission_btn, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_permission_btn:
                String packageName = getContext().getPackageName();
                Intent intent = new Intent();
                // From Android O there is a per-app notification screen addressed by
                // EXTRA_APP_PACKAGE. Older releases only have the app details page, addressed by a
                // package: URI for the running package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                }
                getContext().startActivity(intent);
                // Dismissed right after launching settings, so returning to the app does not show
                // the dialog again.
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
