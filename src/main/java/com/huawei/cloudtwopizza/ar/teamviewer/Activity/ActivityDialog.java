/*
 * Shows a reward pop-up inside EmptyActivity and closes it on its own after six seconds. The look
 * and the button depend on the type string passed in. The constructor stores the type and the
 * number to display. onCreate binds the views through ButterKnife, fills them in initView and
 * starts the auto-dismiss timer. Submit opens the web screen or the questionnaire screen depending
 * on the type. Every dismissal, whether by timer, close button or back press, also finishes the
 * host activity.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityDialog extends Dialog {
    private static final String TAG = "ActivityDialog";

    /**
     * 6 * 1000 = 6000 milliseconds pass before the timer task calls dismiss.
     */
    private static final long DISMISS_TIME = 6 * 1000;
    private Timer timer;
    private TimerTask timerTask;

    @BindView(R.id.center_iv)
    ImageView centerIv;
    @BindView(R.id.get_hua_bi_txt)
    TextView getHuaBiTxt;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.submit)
    ImageView submit;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.btn_close)
    ImageButton btnClose;

    private String type;
    private String num;

    private EmptyActivity activity;

    public ActivityDialog(Context context, String type, String num) {
        super(context);
        this.type = type;
        this.num = num;
        // The cast requires the context to be an EmptyActivity; any other context throws
        // ClassCastException here. The reference is kept so dismiss can finish it and submit can
        // show toasts through it.
        this.activity = (EmptyActivity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_layout);
        ButterKnife.bind(this);
        // Outside touches are ignored, which leaves the close button, the timer or a back press to
        // end the dialog.
        setCanceledOnTouchOutside(false);
        // A transparent window background means only the drawable set on mainLayout shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initView();
        initTime();


    }

    private void initView() {
        Log.d(TAG, "dialog is showing");
        number.setText(num);
        // A type matching none of the three keys leaves the layout's defaults untouched. A null
        // type throws NullPointerException here.
        if (type.equals(ActivityConstant.FIRST_LOGIN)) {
            mainLayout.setBackground(getContext().getResources().getDrawable(R.drawable.popup_big));
            centerIv.setBackgroundResource(R.drawable.huabismall);
            getHuaBiTxt.setText(R.string.call_and_get_more_five);
            submit.setImageDrawable(getContext().getResources().getDrawable(R.drawable.activity_flow_button));
            getHuaBiTxt.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
        } else if (type.equals(ActivityConstant.FIRST_CALL)) {
            mainLayout.setBackground(getContext().getResources().getDrawable(R.drawable.popup_big));
            centerIv.setBackgroundResource(R.drawable.huabismall);
            getHuaBiTxt.setText(R.string.write_questionnaire_get_more_two);
            submit.setVisibility(View.VISIBLE);
            getHuaBiTxt.setVisibility(View.VISIBLE);
            submit.setImageDrawable(getContext().getResources().getDrawable(R.drawable.fill_in_the_questionnaire_button));
        } else if (type.equals(ActivityConstant.FIRST_WRITE_QUESTIONNAIRE)) {
            // The questionnaire reward uses the small background and hides both the hint text and
            // the button, so only the number and the close button remain.
            mainLayout.setBackground(getContext().getResources().getDrawable(R.drawable.popupsmall));
            centerIv.setBackgroundResource(R.drawable.huabibig);
            getHuaBiTxt.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
        }
    }

    private void initTime() {
        // Cancels any earlier timer first, so calling this twice never leaves two dismissals
        // pending.
        cancelTime();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                dismiss();
            }
        };
        timer.schedule(timerTask, DISMISS_TIME);
    }

    private void cancelTime() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @OnClick({R.id.submit, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (type.equals(ActivityConstant.FIRST_LOGIN)) {
                    AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                    if (accountEntity == null) {
                        activity.showToastShort(getContext().getString(R.string.do_not_get_user_info));
                        return;
                    }
                    String acctID = accountEntity.getAcctId();
                    String model = Build.MODEL;
                    Log.d(TAG, "此手机型号 = " + model);
                    ActivityBannerEntity entity = GlobalHandle.getInstance().getPfcGlobal().getBannerInfo();
                    // Only the first banner entry is used, and only when it has a non-empty URL.
                    // Otherwise no second screen opens and no events are uploaded.
                    if ((entity != null) && (entity.getData() != null) && (entity.getData().size() > 0) && (!TextUtils.isEmpty(entity.getData().get(0).getActivityUrl()))) {
                        Intent activityIntent = new Intent(getContext(), WebActivity.class);
                        String activityUrl = entity.getData().get(0).getActivityUrl();
                        // For example, banner URL u, account A and model M give
                        // u?acctId=A&appCode=YOUR_APP_CODE&type=M. The bare URL is passed
                        // separately as the share URL.
                        String topActivityStr = activityUrl + "?acctId=" + acctID + "&appCode=" + "YOUR_APP_CODE" + "&type=" + model;
                        activityIntent.putExtra(HomeConstant.ACTIVITY_URL, topActivityStr);
                        activityIntent.putExtra(HomeConstant.ACTIVITY_SHARE_URL, activityUrl);
                        getContext().startActivity(activityIntent);
                        EventUploaderAnalysisUtil.event("25", "活动浏览");
                        EventUploaderAnalysisUtil.event("26", "banner点击");
                    }
                } else if (type.equals(ActivityConstant.FIRST_CALL)) {
                    // The questionnaire-reward type hides submit in initView, so it needs no
                    // branch here.
                    getContext().startActivity(new Intent(getContext(), QuestionnaireActivity.class));
                    EventUploaderAnalysisUtil.event("29", "问卷点击");
                }
                break;
            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Stops the pending auto-dismiss and then finishes the host, so closing the dialog by any
        // route ends EmptyActivity as well.
        super.dismiss();
        cancelTime();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onStop() {
        // Stopping the timer here keeps a dismissal from firing after the dialog has left the
        // screen.
        super.onStop();
        cancelTime();
    }
}
