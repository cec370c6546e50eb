/*
 * Binds ScanQrcodeActivity's scanner view and title text by id, and routes clicks on the back area
 * to onViewClicked through a debouncing listener. unbind clears those fields and the listener and
 * may run only once; a second call throws IllegalStateException.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.scanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class ScanQrcodeActivity_ViewBinding implements Unbinder {
  private ScanQrcodeActivity target;

  private View llLeftView;

  @UiThread
  public ScanQrcodeActivity_ViewBinding(ScanQrcodeActivity target) {
    // Looks the views up under the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrcodeActivity_ViewBinding(final ScanQrcodeActivity target, View source) {
    this.target = target;

    View view;
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener later.
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the guard above.
    this.target = null;

    target.mZXingView = null;
    target.tvTitle = null;

    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
