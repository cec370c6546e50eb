/*
 * Wires GuideActivity's views and clicks. The constructor finds each view by id inside the source
 * view, casts it onto the matching field of the target, and attaches a click listener that calls
 * target.onViewClicked. Both clickable views are also kept in fields so unbind can detach their
 * listeners. The one-argument constructor searches the activity's window decor view.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View userInfoSkipView;

  private View experienceBtnView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.user_info_skip, "field 'userInfoSkip' and method 'onViewClicked'");
    target.userInfoSkip = Utils.castView(view, R.id.user_info_skip, "field 'userInfoSkip'", TextView.class);
    userInfoSkipView = view;
    // The same handler serves both buttons, so tapping either one ends up in onViewClicked; the
    // debouncing listener collapses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.guideBg = Utils.findRequiredViewAsType(source, R.id.guide_bg, "field 'guideBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.experience_btn, "field 'experienceBtn' and method 'onViewClicked'");
    target.experienceBtn = Utils.castView(view, R.id.experience_btn, "field 'experienceBtn'", ImageView.class);
    experienceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding is one-shot: the nulled target makes a second call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoSkip = null;
    target.guideBg = null;
    target.experienceBtn = null;

    // Removing the listeners drops their reference to the captured target, so the views no longer
    // point back at the activity.
    userInfoSkipView.setOnClickListener(null);
    userInfoSkipView = null;
    experienceBtnView.setOnClickListener(null);
    experienceBtnView = null;
  }
}
