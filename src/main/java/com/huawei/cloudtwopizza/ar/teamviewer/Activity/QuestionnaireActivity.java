/*
 * Shows a fixed external questionnaire in a WebView borrowed from WebviewManager and watches
 * resource loads to detect submission. When the submission handler URL loads, it posts an EventBus
 * event with code 1014 and records an analytics event. If ActivityConstant.activityMap is set, it
 * then opens EmptyActivity in questionnaire mode and closes itself. onDestroy returns the WebView
 * to the manager, so every bind is paired with an unbind.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;

import org.greenrobot.eventbus.EventBus;

public class QuestionnaireActivity extends BaseActivity  {
    private static final String TAG = "QuestionnaireActivity";
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.web_view)
    FrameLayout mGroup;
    private MyPresenter myPresenter;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionnaire_activity_layout);
        ButterKnife.bind(this);
        myPresenter = new MyPresenter(this);

        initWebView();
    }

    private void initWebView() {
        // bindWebView receives the mGroup container. On a null result the activity shows a toast
        // and closes before any client is attached.
        webView = WebviewManager.getInstance().bindWebView(mGroup, this);
        if (webView != null) {
            webView.loadUrl("https://www.wjx.cn/jq/35260503.aspx");
        } else {
            Toast.makeText(this, "获取WebView失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d(TAG, "url = " + url);
                // onLoadResource fires for each resource the page requests. A substring match on
                // the processing URL with the survey id therefore marks the moment the answers are
                // sent.
                if (url.contains("https://www.wjx.cn/joinnew/processjq.ashx?curid=35260503")){
                    Log.d(TAG,"用户已经提交，返回成功！");
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_SET_ENTER_MISS);
                    EventBus.getDefault().post(eventBusEvent);
                    GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                    EventUploaderAnalysisUtil.event("30","完成问卷");
                    // Without activityMap the EventBus and analytics events are still sent, but
                    // the page stays open.
                    if (ActivityConstant.activityMap == null) return;
                    Intent intent = new Intent(QuestionnaireActivity.this,EmptyActivity.class);
                    intent.putExtra(ActivityConstant.TYPE_JUMP,ActivityConstant.TYPE_QUESTIONNAIRE);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    @OnClick(R.id.title_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebviewManager.getInstance().unBindWebView();
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        super.onSuccess(tag, obj);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // clearCache(true) also deletes disk-cached files, so the next visit loads the survey
        // fresh.
        webView.clearCache(true);
        finish();
    }
}
