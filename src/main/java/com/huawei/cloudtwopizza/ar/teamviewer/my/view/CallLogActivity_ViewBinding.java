/*
 * Binds CallLogActivity's list and title views and routes clicks on ll_left to onViewClicked.
 * llLeftView holds that view so unbind can remove its listener. unbind clears both fields and
 * may run only once.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class CallLogActivity_ViewBinding implements Unbinder {
    private CallLogActivity target;

    private View llLeftView;

    @UiThread
    public CallLogActivity_ViewBinding(CallLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallLogActivity_ViewBinding(final CallLogActivity target, View source) {
        this.target = target;

        View view;
        target.rcCallLog = Utils.findRequiredViewAsType(source, R.id.rc_call_log, "field 'rcCallLog'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // ll_left backs no field, so a plain View lookup is enough and no cast is checked; it
        // still throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        llLeftView = view;
        // Repeat taps in quick succession call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallLogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null first, so any later unbind call throws.
        this.target = null;

        target.rcCallLog = null;
        target.tvTitle = null;

        llLeftView.setOnClickListener(null);
        llLeftView = null;
    }
}
