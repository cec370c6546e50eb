/*
 * Looks up the launch image and the bottom LinearLayout by id in the given view, which is the
 * window's decor view for the one-argument constructor, and stores them on LaunchActivity's
 * fields. No click handlers are attached. unbind nulls both fields once and throws
 * IllegalStateException if it is called again.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

import me.panpf.sketch.SketchImageView;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the requested
    // class, naming the field in the message.
    target.ivLaunch = Utils.findRequiredViewAsType(source, R.id.iv_launch, "field 'ivLaunch'", SketchImageView.class);
    target.llLaunch = Utils.findRequiredViewAsType(source, R.id.ll_launch, "field 'llLaunch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLaunch = null;
    target.llLaunch = null;
  }
}
