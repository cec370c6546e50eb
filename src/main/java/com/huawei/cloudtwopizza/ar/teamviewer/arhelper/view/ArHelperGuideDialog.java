/*
 * Shown once on the add-friend screen while the AR helper is not a contact yet: tells the user
 * about the AR helper row. The confirm text dismisses it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * 添加AR帮助人引导弹框
 */
public class ArHelperGuideDialog extends Dialog {

    public ArHelperGuideDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_helper_guide_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.tv_ar_helper_guide_confirm).setOnClickListener(v -> dismiss());
    }
}
