/*
 * Binds ContactFragment's seventeen view fields to ids under a supplied root view and sends clicks
 * from six of them, namely search, right action, add contact, questionnaire close and open, and
 * the kefu icon, to the fragment's single onViewClicked. Each clickable view is found once, cast
 * to its field type, and also kept in a private field so unbind can detach its listener later.
 * There is no constructor taking only the target, so callers must pass the fragment's inflated
 * root. unbind nulls every field on the fragment, clears the listeners, and throws if it runs
 * twice.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ContactFragment target;

  /**
   * Clickable views kept only for unbind, which still needs them to remove the listeners after the
   * fragment's fields are nulled.
   */
  private View rlSearchView;
  private View llRightView;
  private View llAddContactView;
  private View questionnaireCloseView;
  private View jumpToQuestionnaireView;
  private View kefuView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and type-checked in one call; a missing id or a type mismatch
    // throws, naming the field.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Click targets are found first as a plain View so the same object can be cast for the field
    // and also receive the listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    // rlSearch is cast to LinearLayout, so the layout must declare rl_search with that type.
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    rlSearchView = view;
    // DebouncingOnClickListener passes only the first of rapid repeated clicks to doClick, which
    // forwards the tapped view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    // llRight is cast to RelativeLayout, unlike the other clickable containers.
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", RelativeLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_contact, "field 'llAddContact' and method 'onViewClicked'");
    target.llAddContact = Utils.castView(view, R.id.ll_add_contact, "field 'llAddContact'", LinearLayout.class);
    llAddContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.questionnaire_close, "field 'questionnaireClose' and method 'onViewClicked'");
    target.questionnaireClose = Utils.castView(view, R.id.questionnaire_close, "field 'questionnaireClose'", ImageView.class);
    questionnaireCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_to_questionnaire, "field 'jumpToQuestionnaire' and method 'onViewClicked'");
    target.jumpToQuestionnaire = Utils.castView(view, R.id.jump_to_questionnaire, "field 'jumpToQuestionnaire'", ImageView.class);
    jumpToQuestionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The questionnaire container is bound without a click handler; only its close and jump images
    // react to taps.
    target.questionnaireRl = Utils.findRequiredViewAsType(source, R.id.questionnaire, "field 'questionnaireRl'", RelativeLayout.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.sfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'sfRefresh'", SwipeRefreshLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // llNetLayout points at fl_net_error and is cast to LinearLayout, so that id must be a
    // LinearLayout in the layout.
    target.llNetLayout = Utils.findRequiredViewAsType(source, R.id.fl_net_error, "field 'llNetLayout'", LinearLayout.class);
    // vDotview stays a plain View with no cast.
    target.vDotview = Utils.findRequiredView(source, R.id.v_dotview, "field 'vDotview'");
    // The field name iKefu differs from the id kefu; the description string carries the field name
    // for error messages.
    view = Utils.findRequiredView(source, R.id.kefu, "field 'iKefu' and method 'onViewClicked'");
    target.iKefu = Utils.castView(view, R.id.kefu, "field 'iKefu'", ImageView.class);
    kefuView = view;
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
    ContactFragment target = this.target;
    // A second unbind throws here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.tvRight = null;
    target.llRight = null;
    target.llAddContact = null;
    target.questionnaireClose = null;
    target.jumpToQuestionnaire = null;
    target.questionnaireRl = null;
    target.llHint = null;
    target.rcList = null;
    target.sfRefresh = null;
    target.ivRight = null;
    target.llNetLayout = null;
    target.vDotview = null;
    target.iKefu = null;

    // Listeners are removed after the fragment's fields are nulled; the private references still
    // hold the views, and each one is nulled right after its listener is cleared.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    llAddContactView.setOnClickListener(null);
    llAddContactView = null;
    questionnaireCloseView.setOnClickListener(null);
    questionnaireCloseView = null;
    jumpToQuestionnaireView.setOnClickListener(null);
    jumpToQuestionnaireView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
  }
}
