/*
 * Fills AuthorizationDialogActivity.rcMessage from the layout and clears it again;
 * ButterKnife.bind in the activity creates this object. The one-argument constructor searches the
 * window's decor view, and unbind may run only once.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class AuthorizationDialogActivity_ViewBinding implements Unbinder {
    private AuthorizationDialogActivity target;

    @UiThread
    public AuthorizationDialogActivity_ViewBinding(AuthorizationDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorizationDialogActivity_ViewBinding(AuthorizationDialogActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if rc_message is absent or isn't a RecyclerView.
        target.rcMessage = Utils.findRequiredViewAsType(source, R.id.rc_message, "field 'rcMessage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorizationDialogActivity target = this.target;
        // target is set to null on the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcMessage = null;
    }
}
