/*
 * Binds the QR code screen's five view fields and routes clicks from the head icon, the back view
 * and the two share views to the target's onViewClicked. The head icon is both a field and a click
 * source, so it is looked up once, cast to SketchImageView and then given its listener. Each click
 * view is kept in its own field so unbind can remove exactly those listeners before dropping the
 * references. Unbind also clears the target's fields and cannot run twice.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

import me.panpf.sketch.SketchImageView;

public class MyQRcodeActivity_ViewBinding implements Unbinder {
  private MyQRcodeActivity target;

  private View imgHeadiconView;

  private View llLeftView;

  private View tvShareMessageView;

  private View tvShareWechatView;

  @UiThread
  public MyQRcodeActivity_ViewBinding(MyQRcodeActivity target) {
    // Uses the window's decor view as the lookup root, which holds the views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRcodeActivity_ViewBinding(MyQRcodeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.img_headicon, "field 'imgHeadicon' and method 'onViewClicked'");
    // castView throws with a message naming the field if the view with this id is not a
    // SketchImageView.
    target.imgHeadicon = Utils.castView(view, R.id.img_headicon, "field 'imgHeadicon'", SketchImageView.class);
    imgHeadiconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handlers are looked up and cast in one step.
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_message, "method 'onViewClicked'");
    tvShareMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onViewClicked'");
    tvShareWechatView = view;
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
    MyQRcodeActivity target = this.target;
    // The first unbind cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeadicon = null;
    target.imgQrcode = null;
    target.tvId = null;
    target.tvNickName = null;
    target.tvTitle = null;

    // Listeners are removed through the views kept in this binding, since the target's fields are
    // already null.
    imgHeadiconView.setOnClickListener(null);
    imgHeadiconView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvShareMessageView.setOnClickListener(null);
    tvShareMessageView = null;
    tvShareWechatView.setOnClickListener(null);
    tvShareWechatView = null;
  }
}
