/*
 * Binds the feedback history screen's title, empty-state layout and list fields, and routes clicks
 * on the back view to the activity's onViewClicked; unbind reverses all of it. The one-argument
 * constructor looks views up from the window's decor view, so the layout must already be set. The
 * two-argument constructor accepts any root view. Each lookup throws at once if the id is missing
 * or the view has the wrong type.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class FeedBackHistoryActivity_ViewBinding implements Unbinder {
  private FeedBackHistoryActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View ivLeftView;

  @UiThread
  public FeedBackHistoryActivity_ViewBinding(FeedBackHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackHistoryActivity_ViewBinding(FeedBackHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.feedEmptyRa = Utils.findRequiredViewAsType(source, R.id.feed_empty_ra, "field 'feedEmptyRa'", RelativeLayout.class);
    target.feedEmptyRe = Utils.findRequiredViewAsType(source, R.id.feed_empty_re, "field 'feedEmptyRe'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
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
    FeedBackHistoryActivity target = this.target;
    // The first unbind cleared target, so any second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.feedEmptyRa = null;
    target.feedEmptyRe = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
