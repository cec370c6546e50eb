/*
 * Shows a web page in a WebView taken from WebviewManager and lets the user share it. onCreate
 * reads the target from the launching intent in initData, then initWebView binds a WebView into
 * the web_view container and loads url. onNewIntent repeats the same parsing for a reused activity
 * and reloads the page. When the intent has no http link, its Uri query is read as JSON into
 * UrlBean, and only pages passing isOwnPage get the account id, device model and IMEI appended.
 * The share button reads the static shareUrl and shareDetail that this parsing leaves behind.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.WXSdk;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.SharePopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.netease.nim.avchatkit.AVChatKit;

public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_share)
    ImageView titleShare;
    @BindView(R.id.web_view)
    FrameLayout mGroup;
    /**
     * Obtained from WebviewManager in initWebView and handed back through unBindWebView in
     * onDestroy; it stays null when binding failed.
     */
    private WebView mWebView;
    private String url;
    /**
     * Static, so the value outlives this instance and is overwritten by whichever intent was
     * parsed last; the share callbacks read it at click time, not when the popup opens.
     */
    public static String shareUrl;
    public static String shareDetail;
    /**
     * Activity id from the launch extras, -1 when absent; set only in initData, so onNewIntent
     * keeps the first intent's value. Only 3 changes behaviour.
     */
    private int id;
    private UrlBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run after setContentView so the ids exist, and before initWebView, which needs
        // mGroup.
        ButterKnife.bind(this);
        initData();
        initWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onNewIntent sets url again from its own intent before it loads anything.
        url = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Passing true also removes the WebView's disk cache, not only the in-memory one.
            mWebView.clearCache(true);
        }
        WebviewManager.getInstance().unBindWebView();
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        // Extras win: the Uri query is read only when the url extra is empty or does not start
        // with http (which also admits https).
        id = getIntent().getIntExtra(HomeConstant.ACTIVITY_ID, -1);
        url = getIntent().getStringExtra(HomeConstant.ACTIVITY_URL);
        shareUrl = getIntent().getStringExtra(HomeConstant.ACTIVITY_SHARE_URL);
        shareDetail = getIntent().getStringExtra(HomeConstant.ACTIVITY_SHARE_DETAIL);
        Log.d(TAG, "initData url1 = " + url);

        //未从Intent参数中获取到有效链接时，从Uri的query中解析
        if (TextUtils.isEmpty(url) || !(url.startsWith("http"))) {
            // finish() does not end onCreate, so initWebView still runs after each early return
            // here; the return only stops url from being rebuilt.
            if (this.getIntent().getData() == null) {
                Log.d(TAG, "intent.getData() == null");
                finish();
                return;
            }
            // The query is JSON, not a page, so url keeps its extra until the page is built.
            String query = this.getIntent().getData().getQuery();
            Log.d(TAG, "initData url2 = " + query);
            if (!TextUtils.isEmpty(query)) {
                Gson gson = new Gson();
                try {
                    // Malformed JSON closes the activity, and so does a page failing isOwnPage, so
                    // other pages never receive the account id or IMEI.
                    bean = gson.fromJson(query, UrlBean.class);
                } catch (JsonSyntaxException e) {
                    finish();
                    return;
                }
                if (!isOwnPage(bean.getUrl())) {
                    finish();
                    return;
                }
                AccountEntity entity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                // Without a synced account the toast appears but the activity stays open, and url
                // is still the intent extra.
                if (entity == null) {
                    showToastShort(getString(R.string.do_not_get_user_info));
                    return;
                }
                String acctId = entity.getAcctId();
                String model = android.os.Build.MODEL;
                // Example with page P and acctId A1: for activity 3, shareUrl is P?acctId=A1 and
                // url continues with &appCode=…&type=MODEL&version=58&imei=…, so shared links
                // carry the account id. Otherwise shareUrl is plain P and the account id appears
                // only in the loaded url.
                if (bean.getActivityId() == 3) {
                    shareUrl = bean.getUrl() + "?acctId=" + acctId;
                    EventUploaderAnalysisUtil.event("43", "点击“邀请好友成功，抽奖机会增加”");
                    url = shareUrl + "&appCode=YOUR_APP_CODE&type=" + model + "&version=58&imei=" + ARTeamViewerApplication.CONTEXT.getImei();
                    shareDetail = bean.getShareDetail();
                } else {
                    shareUrl = bean.getUrl();
                    url = shareUrl + "?acctId=" + acctId + "&appCode=YOUR_APP_CODE&type=" + model + "&version=58&imei=" + ARTeamViewerApplication.CONTEXT.getImei();
                    shareDetail = bean.getShareDetail();
                }
                Log.d(TAG, "url3 = " + url);
            }
        }
        Log.d(TAG, "url4 = " + url);
    }

    /*
     * 初始化WebView
     * */
    private void initWebView() {
        // bindWebView attaches the manager's WebView inside mGroup; a null result means none was
        // available, so the user is told and the activity closes.
        mWebView = WebviewManager.getInstance().bindWebView(mGroup, this);
        if (mWebView != null) {
            mWebView.loadUrl(url);
        } else {
            Toast.makeText(this, "获取WebView失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onSuccess(String msg, Object data) {

    }

    /**
     * Both buttons arrive here through the binding class's debounced listeners.
     */
    @OnClick({R.id.title_back, R.id.title_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_share:
                //隐藏键盘
                if (isSoftShowing()) {
                    // peekDecorView is null before the decor exists and the token is null while
                    // detached; both are checked before hideSoftInputFromWindow, so the keyboard
                    // is hidden before the popup opens.
                    if (getWindow().peekDecorView() != null && getWindow().peekDecorView().getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                    }
                }

                // Activity 3 logs an extra event before the general share event.
                if (id == 3) {
                    EventUploaderAnalysisUtil.event("42", "大转盘界面点击【分享】");
                }
                EventUploaderAnalysisUtil.event("28", "活动分享");
                showSharePopwindow();
                break;
        }
    }

    /**
     * 显示分享选择窗口
     */
    public void showSharePopwindow() {
        final WXSdk wxSdk = new WXSdk(this);
        // A non-empty message from check() stops sharing and is shown to the user; only an empty
        // result lets the popup open.
        String msg = wxSdk.check();
        if (!TextUtils.isEmpty(msg)) {
            showToastShort(msg);
            return;
        }

        SharePopWindow window = new SharePopWindow(this, new SharePopWindow.OnBtnClickListener() {
            @Override
            public void onWechaShare(View v) {
                // Both callbacks fall back to the photo_desc string when shareDetail is empty.
                // They differ only in the event code and the scene argument: 0 here and 1 in
                // onMessageShare.
                if (TextUtils.isEmpty(shareDetail)) {
                    AVChatKit.event("23", "微信好友");
                    wxSdk.shareWebPage(WebActivity.this, shareUrl,
                            getString(R.string.wechat_title),
                            getString(R.string.photo_desc),
                            0, "share_transaction_time_line",
                            R.drawable.wechat_share);
                } else {
                    AVChatKit.event("23", "微信好友");
                    wxSdk.shareWebPage(WebActivity.this, shareUrl,
                            getString(R.string.wechat_title),
                            shareDetail,
                            0, "share_transaction_time_line",
                            R.drawable.wechat_share);
                }
            }

            @Override
            public void onMessageShare(View v) {
                if (TextUtils.isEmpty(shareDetail)) {
                    AVChatKit.event("24", "微信朋友圈");
                    wxSdk.shareWebPage(WebActivity.this, shareUrl,
                            getString(R.string.wechat_title),
                            getString(R.string.photo_desc),
                            1, "share_transaction_time_line",
                            R.drawable.wechat_share);
                } else {
                    AVChatKit.event("24", "微信朋友圈");
                    wxSdk.shareWebPage(WebActivity.this, shareUrl,
                            getString(R.string.wechat_title),
                            shareDetail,
                            1, "share_transaction_time_line",
                            R.drawable.wechat_share);
                }
            }
        });
        // The popup is anchored to the back button view.
        window.show(titleBack);
    }

    /**
     * Whether a deep link's page is one of the app's own, which get the account id and IMEI: on
     * its backend's host (the API setting, as HttpPresenter reads it) or its lottery page's host.
     */
    private static boolean isOwnPage(String page) {
        // String.valueOf turns a null page into "null", which parses with no scheme and is
        // therefore rejected.
        Uri uri = Uri.parse(String.valueOf(page));
        // The backend host comes from the HttpPresenter.HOST_PROPERTY system property, with a
        // built-in default when it is unset. A page must use http or https and match that host or
        // the fixed lottery host exactly, so subdomains do not match.
        String backend = Uri.parse(System.getProperty(HttpPresenter.HOST_PROPERTY, "https://backend.example/api/")).getHost();
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && (backend.equals(uri.getHost()) || "app.example".equals(uri.getHost()));
    }

    /*
     * 是否显示键盘
     * */
    private boolean isSoftShowing() {
        //获取窗口的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取Rect对象
        Rect rect = new Rect();
        //获取当前窗口的可见区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //可见区域底部低于高度的2/3时认为键盘已显示
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "start from notification");

        // Unlike initData, these extras replace all three fields, the static share values
        // included, even when they are null.
        url = intent.getStringExtra(HomeConstant.ACTIVITY_URL);
        shareDetail = intent.getStringExtra(HomeConstant.ACTIVITY_SHARE_DETAIL);
        shareUrl = intent.getStringExtra(HomeConstant.ACTIVITY_SHARE_URL);

        if (TextUtils.isEmpty(url) || !(url.startsWith("http"))) {
            if (intent.getData() != null) {
                // url briefly holds the JSON query. A parse failure, a failed isOwnPage or a
                // missing account returns here without any reload. An empty query skips parsing
                // and goes straight to loading url.
                url = intent.getData().getQuery();
                Log.d(TAG, "url11 = " + url);
                if(!TextUtils.isEmpty(url)) {
                    Gson gson = new Gson();
                    try {
                        bean = gson.fromJson(url, UrlBean.class);
                    } catch (JsonSyntaxException e) {
                        return;
                    }
                    if (!isOwnPage(bean.getUrl())) {
                        return;
                    }
                    AccountEntity entity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                    if (entity == null) {
                        showToastShort(getString(R.string.do_not_get_user_info));
                        return;
                    }
                    String acctId = entity.getAcctId();
                    String model = android.os.Build.MODEL;
                    if (bean.getActivityId() == 3) {
                        shareUrl = bean.getUrl() + "?acctId=" + acctId;
                        url = shareUrl + "&appCode=YOUR_APP_CODE&type=" + model + "&version=58&imei=" + ARTeamViewerApplication.CONTEXT.getImei();
                        //埋点
                        EventUploaderAnalysisUtil.event("43", "点击“邀请好友成功，抽奖机会增加”");
                    } else {
                        shareUrl = bean.getUrl();
                        url = shareUrl + "?acctId=" + acctId + "&appCode=YOUR_APP_CODE&type=" + model + "&version=58&imei=" + ARTeamViewerApplication.CONTEXT.getImei();
                    }
                    shareDetail = bean.getShareDetail();
                    Log.d(TAG, "url22 = " + url);
                }
            } else {
                // With neither a usable extra nor a Uri, the activity closes.
                Log.d("qjw", "intent.getData() == null");
                finish();
                return;
            }
        }

        Log.d(TAG, "url33 = " + url);

        // mWebView is null only if initWebView failed, and then the same toast-and-finish path
        // runs.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        } else {
            Toast.makeText(this, "获取WebView失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
