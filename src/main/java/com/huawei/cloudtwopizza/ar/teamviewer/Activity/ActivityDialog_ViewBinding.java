/*
 * Connects ActivityDialog's annotated fields and click handler to the views in its window. The
 * one-argument constructor searches the window's decor view. Each required view is looked up by id
 * and cast to its type. submit and btn_close get debouncing click listeners that both forward to
 * onViewClicked. unbind reverses all of this: it clears the dialog's view fields and both
 * listeners, and throws IllegalStateException if called a second time.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class ActivityDialog_ViewBinding implements Unbinder {
  private ActivityDialog target;

  /**
   * Kept only so unbind can remove the submit listener; btnCloseView does the same for the close
   * button.
   */
  private View submitView;

  private View btnCloseView;

  @UiThread
  public ActivityDialog_ViewBinding(ActivityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDialog_ViewBinding(final ActivityDialog target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is absent. A layout
    // change that drops one of these views therefore fails as soon as binding runs.
    target.centerIv = Utils.findRequiredViewAsType(source, R.id.center_iv, "field 'centerIv'", ImageView.class);
    target.getHuaBiTxt = Utils.findRequiredViewAsType(source, R.id.get_hua_bi_txt, "field 'getHuaBiTxt'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ImageView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the check above.
    this.target = null;

    target.centerIv = null;
    target.getHuaBiTxt = null;
    target.number = null;
    target.submit = null;
    target.mainLayout = null;
    target.btnClose = null;

    submitView.setOnClickListener(null);
    submitView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
