/*
 * Binds FeedBackActivity's views by id and routes clicks on the add-picture image, back row,
 * submit button and history link to its onViewClicked. The two-argument constructor does the work.
 * The one-argument form binds against the window's decor view, so setContentView must already have
 * run. Each clickable view is kept in its own field so unbind can detach its listener after the
 * activity's fields are nulled.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View screenshotImView;

  private View llLeftView;

  private View btnSubmitView;

  private View feedContentLogTvView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so layout
    // mismatches fail at bind time, not at first use.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etFeedContent = Utils.findRequiredViewAsType(source, R.id.et_feed_content, "field 'etFeedContent'", EditText.class);
    target.etUserInfo = Utils.findRequiredViewAsType(source, R.id.et_userInfo, "field 'etUserInfo'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pushChx = Utils.findRequiredViewAsType(source, R.id.push_chx, "field 'pushChx'", CheckBox.class);
    target.screenshotRe = Utils.findRequiredViewAsType(source, R.id.screenshot_re, "field 'screenshotRe'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.screenshot_im, "field 'screenshotIm' and method 'onViewClicked'");
    target.screenshotIm = Utils.castView(view, R.id.screenshot_im, "field 'screenshotIm'", ImageView.class);
    screenshotImView = view;
    // The debouncing listener lets a rapid double tap reach onViewClicked only once, which matters
    // most for the submit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_content_log_tv, "method 'onViewClicked'");
    feedContentLogTvView = view;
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
    FeedBackActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.etFeedContent = null;
    target.etUserInfo = null;
    target.tvTitle = null;
    target.pushChx = null;
    target.screenshotRe = null;
    target.screenshotIm = null;

    // Removing the listeners drops the views' references back to the activity.
    screenshotImView.setOnClickListener(null);
    screenshotImView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    feedContentLogTvView.setOnClickListener(null);
    feedContentLogTvView = null;
  }
}
