/*
 * Binds the close_img ImageView of ArHelperOffOnLineDialog to closeImg and sends its debounced
 * clicks to onViewClicked; unbind releases the field and the listener exactly once.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class ArHelperOffOnLineDialog_ViewBinding implements Unbinder {
  private ArHelperOffOnLineDialog target;

  private View closeImgView;

  @UiThread
  public ArHelperOffOnLineDialog_ViewBinding(ArHelperOffOnLineDialog target) {
    // Searches from the window's decor view, which needs the dialog's content view in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArHelperOffOnLineDialog_ViewBinding(final ArHelperOffOnLineDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onViewClicked'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // handling the previous one, so a fast double tap reaches onViewClicked only once.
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
    ArHelperOffOnLineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // dialog.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
