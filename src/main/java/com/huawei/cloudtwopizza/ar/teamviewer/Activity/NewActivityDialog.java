/*
 * Shows a dimmed promotional dialog over an EmptyActivity and picks its background image from the
 * type string. A tap outside the dialog does not close it. The draw button logs an analytics event
 * and opens WebActivity with a page URL built from the synced account. onCreate sets the layout,
 * dims the window and binds the views before initView reads firstLoginBg, so that order must stay.
 * Dismissing the dialog, by any path, also finishes the host activity, so the two end together.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;

public class NewActivityDialog extends Dialog {
    private static final String baseUrl = "https://app.example/static/dazhuanpan/index.html";
    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.go_to_the_draw)
    ImageView goToTheDraw;
    @BindView(R.id.first_login_bg)
    ImageView firstLoginBg;
    private String type;
   /**
    * Host activity, cast from the constructor context; dismiss finishes it.
    */
   private EmptyActivity activity;
    private String url;
    private String shareUrl;
    private String appCode;


    /**
     * The context must be an EmptyActivity, or the cast throws ClassCastException. type is
     * expected to be "first_login" or "first_call". Any other value keeps the layout's default
     * image and logs no event on a draw click.
     */
    public NewActivityDialog(Context context,String type) {
        super(context);
        this.type =type;
        activity = (EmptyActivity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_dialog_layout);
        //背景灰色
        WindowManager.LayoutParams param =getWindow().getAttributes();
        param.dimAmount =0.55f;
        getWindow().setAttributes(param);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Binding must follow setContentView so the ids resolve in the inflated layout, and must
        // precede initView, which uses firstLoginBg.
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);
        // A transparent window background lets only the layout's own artwork show over the dimmed
        // screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        if (type.equals("first_login")){
            firstLoginBg.setImageResource(R.drawable.first_login_bg);
        }else if (type.equals("first_call")){
            firstLoginBg.setImageResource(R.drawable.complete_video_call_bg);
        }
    }

    @Override
    public void dismiss() {
        // super runs first so the window is removed. Finishing the host afterwards means the close
        // button, and any other dismiss, also leave the EmptyActivity.
        super.dismiss();
        if (activity != null)
            activity.finish();
    }


    @OnClick({R.id.btn_close, R.id.go_to_the_draw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.go_to_the_draw:
                if (type.equals("first_login")){
                    EventUploaderAnalysisUtil.event("36", "首登点击【去抽奖】");
                }else if (type.equals("first_call")){
                    EventUploaderAnalysisUtil.event("37", "每天首次视频点击【去抽奖】");
                }
                // The full URL carries acctId, a fixed num of 0, appCode, the device model as
                // type, a fixed version and the IMEI. The share URL keeps only acctId: for acctId
                // 42 it is baseUrl followed by ?acctId=42. With no synced account both fields keep
                // their previous values, null on a first click, and are still sent.
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                appCode ="f11125c2";
                if (accountEntity != null) {
                    url = baseUrl+"?acctId=" + accountEntity.getAcctId() + "&num=0&appCode="+appCode+"&type="+Build.MODEL+"&version=58&imei="+ ARTeamViewerApplication.CONTEXT.getImei();
                    shareUrl =baseUrl+"?acctId=" + accountEntity.getAcctId();
                }
                // The dialog stays open after WebActivity starts; only the close button dismisses
                // it.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra(HomeConstant.ACTIVITY_URL, url);
                intent.putExtra(HomeConstant.ACTIVITY_SHARE_URL, shareUrl);
                intent.putExtra(HomeConstant.ACTIVITY_SHARE_DETAIL, getContext().getString(R.string.dazhaunpan_txt));
                getContext().startActivity(intent);
                break;
        }
    }
}
