/*
 * Connects ContactDetailActivity's annotated fields to views found by id under a given root, and
 * routes clicks on the back area and remark row to onViewClicked through debounced listeners. The
 * binding keeps the two clickable views so unbind can detach their listeners; unbind then nulls
 * every bound field, and a second call fails because the target is already cleared.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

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

import me.panpf.sketch.SketchImageView;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  private ContactDetailActivity target;

  private View llLeftView;
  private View llRemarkView;

  @UiThread
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type raises an exception naming the
    // field.
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", SketchImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.rcRecord = Utils.findRequiredViewAsType(source, R.id.rc_record, "field 'rcRecord'", RecyclerView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // vState is bound without a cast, as a plain View.
    target.vState = Utils.findRequiredView(source, R.id.v_state, "field 'vState'");
    target.llNoLog = Utils.findRequiredViewAsType(source, R.id.ll_no_log, "field 'llNoLog'", LinearLayout.class);
    // The back area has no field in the activity; it is kept in llLeftView only so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "method 'onViewClicked'");
    llRemarkView = view;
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
    ContactDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvator = null;
    target.tvUser = null;
    target.tvId = null;
    target.rcRecord = null;
    target.tvRemark = null;
    target.vState = null;
    target.llNoLog = null;

    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
  }
}
