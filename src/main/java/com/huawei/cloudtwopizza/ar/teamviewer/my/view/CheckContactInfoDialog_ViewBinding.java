/*
 * Binds CheckContactInfoDialog.closeImg and routes clicks on that same view to onViewClicked,
 * holding it in closeImgView so unbind can remove the listener. The one-argument constructor
 * searches the dialog window's decor view, and unbind may run only once.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class CheckContactInfoDialog_ViewBinding implements Unbinder {
    private CheckContactInfoDialog target;

    private View closeImgView;

    @UiThread
    public CheckContactInfoDialog_ViewBinding(CheckContactInfoDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckContactInfoDialog_ViewBinding(final CheckContactInfoDialog target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so a missing close_img produces
        // an error naming both.
        view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onViewClicked'");
        // castView throws if close_img isn't an ImageView.
        target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
        closeImgView = view;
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
        CheckContactInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeImg = null;

        // Detaching the listener drops its reference to the dialog; a second unbind never gets
        // here because the null target check above throws first.
        closeImgView.setOnClickListener(null);
        closeImgView = null;
    }
}
