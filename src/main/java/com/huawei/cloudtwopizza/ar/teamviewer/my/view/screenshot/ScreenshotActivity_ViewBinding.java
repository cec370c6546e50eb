/*
 * Binds ScreenshotActivity to its layout with Butter Knife. The constructor finds the title,
 * right-hand text, recycler view, bottom menu and hint views and stores them in the activity's
 * fields. It then attaches debounced click listeners to four views, and all four forward to the
 * activity's onViewClicked. unbind reverses this by clearing those fields and detaching the
 * listeners, and it can succeed only once per binding.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * 截图功能 绑定类
 */
public class ScreenshotActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private ScreenshotActivity target;

    /**
     * The click views are kept only so unbind can remove their listeners.
     */
    private View llLeftView;

    private View llRightView;

    private View tvDeleteView;

    private View tvDeleteAllView;

    @UiThread
    public ScreenshotActivity_ViewBinding(ScreenshotActivity target) {
        // Binds against the window's decor view, so the lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScreenshotActivity_ViewBinding(final ScreenshotActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is absent from source, and the quoted text names
        // the field or method in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.bottomMenuLayout = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenuLayout'");
        target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        this.llLeftView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
        // double tap reaches onViewClicked once. The clicked view is passed along so the activity
        // can tell the four sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
        this.llRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_all, "method 'onViewClicked'");
        this.tvDeleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        this.tvDeleteView = view;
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
        ScreenshotActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.mRecyclerView = null;
        target.bottomMenuLayout = null;
        target.llHint = null;

        // Clearing the listeners stops these views from holding the anonymous classes, which
        // reference the activity.
        llLeftView.setOnClickListener(null);
        this.llLeftView = null;
        llRightView.setOnClickListener(null);
        this.llRightView = null;
        tvDeleteAllView.setOnClickListener(null);
        this.tvDeleteAllView = null;
        tvDeleteView.setOnClickListener(null);
        this.tvDeleteView = null;
    }
}
