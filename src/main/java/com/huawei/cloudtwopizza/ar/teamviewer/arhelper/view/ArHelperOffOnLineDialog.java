/*
 * Tells the user that the AR helper is offline. Shows the ar_helper_offline_dialog layout over a transparent window background; close_img
 * dismisses it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * AR帮助人离线时的提示框
 */
public class ArHelperOffOnLineDialog extends Dialog {

    ImageView closeImg;

    public ArHelperOffOnLineDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_helper_offline_dialog);
        // Binds after setContentView: the binding looks close_img up in the window.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void onViewClicked() {
        dismiss();
    }
}
