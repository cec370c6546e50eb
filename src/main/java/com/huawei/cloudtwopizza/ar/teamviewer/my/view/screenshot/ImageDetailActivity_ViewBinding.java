/*
 * Binds the pager, the back arrow and the two header layouts of ImageDetailActivity by id, and
 * forwards back-arrow clicks to onViewClicked through a debouncing listener. The required-view
 * lookups throw when a view is missing or of the wrong type. unbind nulls those fields and removes
 * the listener, and a second call throws IllegalStateException.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  private View ivLeftView;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // Uses the decor view as the lookup root, so it must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imageVp = Utils.findRequiredViewAsType(source, R.id.image_vp, "field 'imageVp'", ViewPager.class);
    // The back arrow is both a field and a click target, so it is looked up once as a plain view
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the guard above catch a repeated unbind.
    this.target = null;

    target.imageVp = null;
    target.ivLeft = null;
    target.rlHead = null;
    target.llHead = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
