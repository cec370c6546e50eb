/*
 * Wires NewActivityDialog's views and clicks for ButterKnife. The constructor finds each required
 * view in the source hierarchy, stores it in the dialog's fields and routes both buttons' clicks
 * to onViewClicked; unbind undoes all of it. The one-argument constructor searches the window's
 * decor view, so it works only after setContentView has run. Each lookup throws if the id is
 * missing or the view has the wrong type, and the message names the field.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class NewActivityDialog_ViewBinding implements Unbinder {
  private NewActivityDialog target;

  /**
   * Kept apart from the dialog's fields so unbind can remove the click listeners it set.
   */
  private View btnCloseView;
  private View goToTheDrawView;

  @UiThread
  public NewActivityDialog_ViewBinding(NewActivityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewActivityDialog_ViewBinding(final NewActivityDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the first,
    // so a fast double tap does not start WebActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_to_the_draw, "field 'goToTheDraw' and method 'onViewClicked'");
    target.goToTheDraw = Utils.castView(view, R.id.go_to_the_draw, "field 'goToTheDraw'", ImageView.class);
    goToTheDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstLoginBg = Utils.findRequiredViewAsType(source, R.id.first_login_bg, "field 'firstLoginBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewActivityDialog target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.mainLayout = null;
    target.goToTheDraw = null;
    target.firstLoginBg = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    goToTheDrawView.setOnClickListener(null);
    goToTheDrawView = null;
  }
}
