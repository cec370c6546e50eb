/*
 * Connects AddFriendActivity's view fields and click handlers to the views in a root view and
 * undoes this in unbind. Each lookup goes through ButterKnife's Utils, which throws when a
 * required id is missing or the view has the wrong type. Every click listener is a
 * DebouncingOnClickListener forwarding to onViewClicked(View), except the AR helper entry, which
 * calls the no-argument onViewClicked. References to the clickable views are kept so unbind can
 * remove their listeners.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    /**
     * Clickable views held so unbind can remove their listeners; ll_left and iv_my_acccd have no
     * activity field and are reachable only here.
     */
    private View llScanView;
    private View llQrcodeView;
    private View tvMyAcccdView;
    private View llAddArHelperView;
    private View llLeftView;
    private View ivMyAcccdView;

    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the view is missing or
        // has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
        target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        llScanView = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, which avoids opening screens twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vDivide = Utils.findRequiredView(source, R.id.v_divide, "field 'vDivide'");
        view = Utils.findRequiredView(source, R.id.ll_qrcode, "field 'llQrcode' and method 'onViewClicked'");
        target.llQrcode = Utils.castView(view, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
        llQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_acccd, "field 'tvMyAcccd' and method 'onViewClicked'");
        target.tvMyAcccd = Utils.castView(view, R.id.tv_my_acccd, "field 'tvMyAcccd'", TextView.class);
        tvMyAcccdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvRequest = Utils.findRequiredViewAsType(source, R.id.rv_request, "field 'rvRequest'", RecyclerView.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_searchList, "field 'rvSearchList'", RecyclerView.class);
        target.llRequestContacts = Utils.findRequiredViewAsType(source, R.id.ll_request_contacts, "field 'llRequestContacts'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_add_ar_helper, "field 'llAddArHelper' and method 'onViewClicked'");
        target.llAddArHelper = Utils.castView(view, R.id.ll_add_ar_helper, "field 'llAddArHelper'", TextView.class);
        llAddArHelperView = view;
        // This view calls the no-argument onViewClicked, so it never goes through the switch on
        // view ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llArHelper = Utils.findRequiredViewAsType(source, R.id.ll_ar_helper, "field 'llArHelper'", RelativeLayout.class);
        // ll_left is bound only for its click; the activity handles it by finishing.
        view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        llLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_my_acccd, "method 'onViewClicked'");
        ivMyAcccdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // nulling fields again.
        AddFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.edSearch = null;
        target.llScan = null;
        target.vDivide = null;
        target.llQrcode = null;
        target.tvMyAcccd = null;
        target.rvRequest = null;
        target.rvSearchList = null;
        target.llRequestContacts = null;
        target.llAddArHelper = null;
        target.llArHelper = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener.
        llScanView.setOnClickListener(null);
        llScanView = null;
        llQrcodeView.setOnClickListener(null);
        llQrcodeView = null;
        tvMyAcccdView.setOnClickListener(null);
        tvMyAcccdView = null;
        llAddArHelperView.setOnClickListener(null);
        llAddArHelperView = null;
        llLeftView.setOnClickListener(null);
        llLeftView = null;
        ivMyAcccdView.setOnClickListener(null);
        ivMyAcccdView = null;
    }
}
