/*
 * Binds QuestionnaireActivity's back image and web container for ButterKnife and forwards
 * back-image clicks to the no-argument onViewClicked. Lookups go through the window's decor view,
 * so setContentView must run before binding, as onCreate does. unbind clears both fields and the
 * listener and throws if called twice.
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

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  private View titleBackView;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no view, so the clicked view p0 is dropped.
        target.onViewClicked();
      }
    });
    // mGroup gets no listener; it is only the container later passed to
    // WebviewManager.bindWebView.
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.mGroup = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
