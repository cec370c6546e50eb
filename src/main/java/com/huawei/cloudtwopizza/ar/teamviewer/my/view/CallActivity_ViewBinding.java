/*
 * Looks up CallActivity's five display views in the layout and routes clicks on iv_hang_up to
 * onViewClicked; unbind undoes both. Construction binds at once, and unbind may run only once,
 * after which every bound field on the activity is null. The hang-up view is kept in
 * ivHangUpView only so unbind can detach its listener.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

import me.panpf.sketch.SketchImageView;

public class CallActivity_ViewBinding implements Unbinder {
    private CallActivity target;

    /**
     * Holds the hang-up view for unbind; set to null once the listener is removed.
     */
    private View ivHangUpView;

    @UiThread
    public CallActivity_ViewBinding(CallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallActivity_ViewBinding(final CallActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view has another type, and the quoted
        // field name appears in the message.
        target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", SketchImageView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.wuHuaBiTips = Utils.findRequiredViewAsType(source, R.id.wu_hua_bi_tips, "field 'wuHuaBiTips'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_hang_up, "method 'onViewClicked'");
        ivHangUpView = view;
        // DebouncingOnClickListener ignores a repeat click that comes in quick succession, so a
        // rapid double tap calls onViewClicked once.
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
        CallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvator = null;
        target.tvAccount = null;
        target.tvId = null;
        target.tvType = null;
        target.wuHuaBiTips = null;

        // Removing the listener drops its reference to target, so the view no longer reaches the
        // activity through it.
        ivHangUpView.setOnClickListener(null);
        ivHangUpView = null;
    }
}
