/*
 * Connects WebActivity to its layout. It looks up the back and share icons and the web_view
 * container by id, stores them in the activity's fields, and sends clicks on both icons to
 * onViewClicked through DebouncingOnClickListener. unbind undoes all of it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View titleBackView;

  private View titleShareView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the whole decor view, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_share, "field 'titleShare' and method 'onViewClicked'");
    target.titleShare = Utils.castView(view, R.id.title_share, "field 'titleShare'", ImageView.class);
    titleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleShare = null;
    target.mGroup = null;

    // Removing the listeners drops their captured reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleShareView.setOnClickListener(null);
    titleShareView = null;
  }
}
