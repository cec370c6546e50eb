/*
 * Binds MyFragment's view fields to ids under the fragment's inflated root and sends clicks on the
 * avatar, name, id, the rows and the questionnaire images to onViewClicked(View). ll_user_center
 * is also bound to the no-argument onViewClicked(), so its listener calls both methods in the
 * order they are declared. unbind nulls every field, clears the listeners, and throws if it runs
 * twice.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.youth.banner.Banner;

import me.panpf.sketch.SketchImageView;

/**
 * One instance serves one binding of one fragment view. The constructor does all lookups and
 * listener wiring at once, and unbind undoes it, leaving this object unusable.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the binding as
   * released.
   */
  private MyFragment target;

  /**
   * Each of these fields keeps the exact view that got a click listener. This lets unbind remove
   * those listeners even though the fragment's own fields are nulled first.
   */
  private View ivAvatorView;
  private View tvAccountView;
  private View tvIdView;
  private View llScreenshotView;
  private View llArengineView;
  private View llRecordsView;
  private View llFeedbackView;
  private View llVersionView;
  private View llUserCenterView;
  private View jumpToQuestionnaireView;
  private View questionnaireCloseView;
  private View llHuaWeiPayView;

  /**
   * Runs on the main thread because it sets listeners on views. Every lookup is required, so a
   * missing id in the inflated layout throws at once with a message naming the field. The layout
   * ids and the fragment fields must therefore stay in step.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View. castView then checks it is a SketchImageView and
    // fails, naming field ivAvator, if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onViewClicked'");
    target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", SketchImageView.class);
    // Kept apart from target.ivAvator so listener removal in unbind does not depend on the
    // fragment field.
    ivAvatorView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the main thread has run. A quick double tap therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row goes to this one handler, and the clicked view is its only argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
    tvIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_arengine is only stored as a field. It gets no listener, so unbind has nothing to remove
    // for it.
    target.tvArengine = Utils.findRequiredViewAsType(source, R.id.tv_arengine, "field 'tvArengine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_screenshot, "field 'llScreenshot' and method 'onViewClicked'");
    target.llScreenshot = Utils.castView(view, R.id.ll_screenshot, "field 'llScreenshot'", LinearLayout.class);
    llScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arengine, "field 'llArengine' and method 'onViewClicked'");
    target.llArengine = Utils.castView(view, R.id.ll_arengine, "field 'llArengine'", LinearLayout.class);
    llArengineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_records, "field 'llRecords' and method 'onViewClicked'");
    target.llRecords = Utils.castView(view, R.id.ll_records, "field 'llRecords'", LinearLayout.class);
    llRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onViewClicked'");
    target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dot views are kept as plain View, so findRequiredView is enough and no cast is made.
    target.vDotView = Utils.findRequiredView(source, R.id.v_dotview, "field 'vDotView'");
    target.vRecordDotView = Utils.findRequiredView(source, R.id.v_record_dotview, "field 'vRecordDotView'");
    // The description names onViewClicked twice because both overloads are bound to this id.
    view = Utils.findRequiredView(source, R.id.ll_user_center, "field 'llUserCenter', method 'onViewClicked', and method 'onViewClicked'");
    target.llUserCenter = Utils.castView(view, R.id.ll_user_center, "field 'llUserCenter'", LinearLayout.class);
    llUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run on the same debounced click, first the one taking the view and then
        // the no-argument one. Swapping these lines changes which handler sees the click first.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // view0 to view5 and the other non-clickable views are only looked up and stored. A missing id
    // still throws here.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // findRequiredViewAsType does the find and the cast in one call and is used where no listener
    // is needed.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.view0 = Utils.findRequiredView(source, R.id.view0, "field 'view0'");
    // The layout id questionnaire_rl feeds the field questionnaireLayout; the two names differ, so
    // a rename must update both sides.
    target.questionnaireLayout = Utils.findRequiredViewAsType(source, R.id.questionnaire_rl, "field 'questionnaireLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.jump_to_questionnaire, "field 'jumpToQuestionnaire' and method 'onViewClicked'");
    target.jumpToQuestionnaire = Utils.castView(view, R.id.jump_to_questionnaire, "field 'jumpToQuestionnaire'", ImageView.class);
    jumpToQuestionnaireView = view;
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
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    // The pay row follows the same find, cast, keep and listen pattern as the other clickable
    // rows.
    view = Utils.findRequiredView(source, R.id.ll_hua_wei_pay, "field 'llHuaWeiPay' and method 'onViewClicked'");
    target.llHuaWeiPay = Utils.castView(view, R.id.ll_hua_wei_pay, "field 'llHuaWeiPay'", LinearLayout.class);
    llHuaWeiPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding order does not matter for these views; each id is looked up separately.
    target.vPayDotview = Utils.findRequiredView(source, R.id.v_pay_dotview, "field 'vPayDotview'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the fragment's fields are cleared.
    MyFragment target = this.target;
    // A second unbind finds the field already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be collected while the
    // fragment object lives on.
    target.ivAvator = null;
    target.tvAccount = null;
    target.tvId = null;
    target.tvArengine = null;
    target.llScreenshot = null;
    target.llArengine = null;
    target.llRecords = null;
    target.llFeedback = null;
    target.llVersion = null;
    target.vDotView = null;
    target.vRecordDotView = null;
    target.llUserCenter = null;
    target.view1 = null;
    target.banner = null;
    target.tvVersion = null;
    target.view0 = null;
    target.questionnaireLayout = null;
    target.jumpToQuestionnaire = null;
    target.questionnaireClose = null;
    target.headView = null;
    target.view2 = null;
    target.llHuaWeiPay = null;
    target.vPayDotview = null;
    target.view4 = null;
    target.view5 = null;
    target.view3 = null;

    // Listeners are removed through the kept views, because the fragment fields are already null
    // at this point. Each kept view is then dropped as well.
    ivAvatorView.setOnClickListener(null);
    ivAvatorView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvIdView.setOnClickListener(null);
    tvIdView = null;
    llScreenshotView.setOnClickListener(null);
    llScreenshotView = null;
    llArengineView.setOnClickListener(null);
    llArengineView = null;
    llRecordsView.setOnClickListener(null);
    llRecordsView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llUserCenterView.setOnClickListener(null);
    llUserCenterView = null;
    jumpToQuestionnaireView.setOnClickListener(null);
    jumpToQuestionnaireView = null;
    questionnaireCloseView.setOnClickListener(null);
    questionnaireCloseView = null;
    llHuaWeiPayView.setOnClickListener(null);
    llHuaWeiPayView = null;
  }
}
