/*
 * Shows the check_contact_dialog layout over a transparent window background, and the close_img
 * button dismisses it. Touching outside the dialog doesn't close it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * 查看联系人信息弹框
 */
public class CheckContactInfoDialog extends Dialog {

    @BindView(R.id.close_img)
    ImageView closeImg;

    public CheckContactInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_contact_dialog);
        // ButterKnife.bind on a Dialog searches the dialog's window, so it has to come after
        // setContentView or the views won't be found.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.close_img)
    public void onViewClicked() {
        dismiss();
    }
}
