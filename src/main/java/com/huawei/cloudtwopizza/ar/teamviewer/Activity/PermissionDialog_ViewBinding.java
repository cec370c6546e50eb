/*
 * Binds PermissionDialog's image and text views and its two clickable images for ButterKnife.
 * Clicks on both the open-permission button and the close image go to the dialog's single
 * onViewClicked, which must tell them apart by view id. The decor-view constructor needs the
 * dialog's content already set. unbind nulls the fields and detaches both listeners, and may be
 * called only once.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View openPermissionBtnView;
  private View closeView;

  @UiThread
  public PermissionDialog_ViewBinding(PermissionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // picture and openPermission need no listener, so they are found and cast in one step. A
    // missing id or a wrong view type throws an exception that names the field.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.openPermission = Utils.findRequiredViewAsType(source, R.id.open_permission, "field 'openPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_permission_btn, "field 'openPermissionBtn' and method 'onViewClicked'");
    target.openPermissionBtn = Utils.castView(view, R.id.open_permission_btn, "field 'openPermissionBtn'", ImageView.class);
    // The raw view is held apart from the field, so unbind can clear its listener even if the
    // field has been reassigned.
    openPermissionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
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
    PermissionDialog target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.openPermission = null;
    target.openPermissionBtn = null;
    target.close = null;

    openPermissionBtnView.setOnClickListener(null);
    openPermissionBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
