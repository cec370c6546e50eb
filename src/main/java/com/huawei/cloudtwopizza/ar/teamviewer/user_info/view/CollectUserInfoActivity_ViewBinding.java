/*
 * Fills the view fields of a CollectUserInfoActivity from its layout and routes clicks on four of
 * those views to the activity's onViewClicked. Construction must happen after the activity's
 * layout is in place, because each lookup is a required one and fails if its id is missing. The
 * binder keeps the target and the four clickable views so that unbind can later null every bound
 * field on the activity and detach the click listeners. A binder is meant to be unbound once; a
 * second unbind throws.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.user_info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

import me.panpf.sketch.SketchImageView;

public class CollectUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CollectUserInfoActivity target;

  /**
   * This and the other three View fields keep the clickable views so unbind can remove their
   * listeners without looking the views up again.
   */
  private View sexGirlSelectView;

  private View userInfoSkipView;

  private View userInfoButtonView;

  private View sexBoySelectView;

  @UiThread
  public CollectUserInfoActivity_ViewBinding(CollectUserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity window rather than a single sub-view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectUserInfoActivity_ViewBinding(final CollectUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first and cast separately, because the untyped View is still
    // needed for the listener; the message text names both the field and the click method if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.user_info_skip, "field 'userInfoSkip' and method 'onViewClicked'");
    target.userInfoSkip = Utils.castView(view, R.id.user_info_skip, "field 'userInfoSkip'", TextView.class);
    userInfoSkipView = view;
    // The debouncing listener drops rapid repeated clicks; all four clickable views call the same
    // onViewClicked, which therefore has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step; a missing id or a view of
    // another type fails here, during construction.
    target.userInfoHeadPhoto = Utils.findRequiredViewAsType(source, R.id.user_info_head_photo, "field 'userInfoHeadPhoto'", SketchImageView.class);
    target.userInfoHeadAlias = Utils.findRequiredViewAsType(source, R.id.user_info_head_alias, "field 'userInfoHeadAlias'", TextView.class);
    target.sexGirl = Utils.findRequiredViewAsType(source, R.id.sex_girl, "field 'sexGirl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_girl_select, "field 'sexGirlSelect' and method 'onViewClicked'");
    target.sexGirlSelect = Utils.castView(view, R.id.sex_girl_select, "field 'sexGirlSelect'", TextView.class);
    sexGirlSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_boy_select, "field 'sexBoySelect' and method 'onViewClicked'");
    target.sexBoySelect = Utils.castView(view, R.id.sex_boy_select, "field 'sexBoySelect'", TextView.class);
    sexBoySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexBoy = Utils.findRequiredViewAsType(source, R.id.sex_boy, "field 'sexBoy'", ImageView.class);
    target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.phone_num_edit, "field 'phoneNumEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_info_button, "field 'userInfoButton' and method 'onViewClicked'");
    target.userInfoButton = Utils.castView(view, R.id.user_info_button, "field 'userInfoButton'", TextView.class);
    userInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userInfoHeadTitle = Utils.findRequiredViewAsType(source, R.id.user_info_head_title, "field 'userInfoHeadTitle'", RelativeLayout.class);
    target.userInfoBodySex = Utils.findRequiredViewAsType(source, R.id.user_info_body_sex, "field 'userInfoBodySex'", TextView.class);
    target.sexInfo = Utils.findRequiredViewAsType(source, R.id.sex_info, "field 'sexInfo'", RelativeLayout.class);
    target.userInfoPhoneNum = Utils.findRequiredViewAsType(source, R.id.user_info_phone_num, "field 'userInfoPhoneNum'", TextView.class);
    target.phonePic = Utils.findRequiredViewAsType(source, R.id.phone_pic, "field 'phonePic'", ImageView.class);
    target.userInfoPhoneInfo = Utils.findRequiredViewAsType(source, R.id.user_info_phone_info, "field 'userInfoPhoneInfo'", RelativeLayout.class);
    target.inviteNumPic = Utils.findRequiredViewAsType(source, R.id.invite_num_pic, "field 'inviteNumPic'", ImageView.class);
    target.inviteNumEdit = Utils.findRequiredViewAsType(source, R.id.invite_num_edit, "field 'inviteNumEdit'", EditText.class);
    target.inviteNumLayout = Utils.findRequiredViewAsType(source, R.id.invite_num_layout, "field 'inviteNumLayout'", RelativeLayout.class);
    target.inviteNumError = Utils.findRequiredViewAsType(source, R.id.invite_num_error, "field 'inviteNumError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before the nulling work, so an unbind
    // that runs after this one hits the check and throws instead of repeating it.
    CollectUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoSkip = null;
    target.userInfoHeadPhoto = null;
    target.userInfoHeadAlias = null;
    target.sexGirl = null;
    target.sexGirlSelect = null;
    target.sexBoySelect = null;
    target.sexBoy = null;
    target.phoneNumEdit = null;
    target.userInfoButton = null;
    target.userInfoHeadTitle = null;
    target.userInfoBodySex = null;
    target.sexInfo = null;
    target.userInfoPhoneNum = null;
    target.phonePic = null;
    target.userInfoPhoneInfo = null;
    target.inviteNumPic = null;
    target.inviteNumEdit = null;
    target.inviteNumLayout = null;
    target.inviteNumError = null;

    // Removing the listeners drops the anonymous listener objects that capture the activity, so
    // views that outlive the binding no longer keep the activity reachable.
    userInfoSkipView.setOnClickListener(null);
    userInfoSkipView = null;
    sexGirlSelectView.setOnClickListener(null);
    sexGirlSelectView = null;
    sexBoySelectView.setOnClickListener(null);
    sexBoySelectView = null;
    userInfoButtonView.setOnClickListener(null);
    userInfoButtonView = null;
  }
}
