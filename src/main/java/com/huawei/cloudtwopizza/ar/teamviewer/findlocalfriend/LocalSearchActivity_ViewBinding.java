/*
 * Binds LocalSearchActivity's view fields and its back-area click. The constructor looks up each
 * view by id under the given root and throws if one is missing or of the wrong type; unbind clears
 * them again. The one-argument constructor uses the window's decor view as root, and the click
 * reaches onViewClicked through a debouncing listener.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.findlocalfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class LocalSearchActivity_ViewBinding implements Unbinder {
  private LocalSearchActivity target;

  private View llLeftView;

  @UiThread
  public LocalSearchActivity_ViewBinding(LocalSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalSearchActivity_ViewBinding(final LocalSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftView = view;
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
    LocalSearchActivity target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edSearch = null;
    target.llHint = null;
    target.rcList = null;

    // Removing the listener drops the view's reference to the activity held by the listener.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
