/*
 * Keeps one WebView for the whole app and lends it to whichever Activity binds it, so pages need
 * not be rebuilt for each screen. The view is created once by init against the Application inside
 * a MutableContextWrapper, and init must run before any bind because bindWebView dereferences the
 * view and casts its context. bindWebView unbinds any earlier user, points the wrapper at the new
 * Activity, adds the view to the given FrameLayout and installs a client that turns URL keywords
 * into app navigation, sharing or analytics, and serves some resources from assets or local files.
 * unBindWebView reverses this, and the two methods share the flags isUse and isNeedClearHistory
 * and the field mActivity.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.huawei.cloudtwopizza.ar.teamviewer.HomeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.WXSdk;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.SharePopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.AddFriendActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class WebviewManager {
    private static final String TAG = "WebviewManager";
    /**
     * The single instance holds the WebView and, while bound, an Activity; unBindWebView swaps the
     * context back to the Application and nulls the Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static WebviewManager instance;
    /**
     * Set by init; it is the fallback base context and the source of assets, the cache directory
     * and toast context.
     */
    private Application mApplication;
    /**
     * Created once in init and reused across every binding; null until init runs.
     */
    private WebView mWebView;
    /**
     * True only between bindWebView and unBindWebView, so unbinding when nothing is bound does
     * nothing and bindWebView can call it unconditionally.
     */
    private boolean isUse = false;
    /**
     * Set at the end of unbind and consumed by the next doUpdateVisitedHistory, so the back stack
     * of a new binding starts from its first page.
     */
    private boolean isNeedClearHistory = false;
    /**
     * The bound Activity, null after unbind; the share and URL handlers dereference it, so they
     * work only while a binding is active.
     */
    private Activity mActivity;

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static WebviewManager getInstance(){
        if (instance == null) {
            synchronized (WebviewManager.class) {
                if (instance == null) {
                    instance = new WebviewManager();
                }
            }
        }
        return instance;
    }
    private WebviewManager(){
    }

    /**
     * Must be called once before bindWebView.
     */
    public void init(Application context){
        mApplication = context;
        mWebView = createWebView();
    }
    /**
     * Wrapping the Application in a MutableContextWrapper lets bind and unbind swap the base
     * context later without recreating the WebView.
     */
    private WebView createWebView(){
        MutableContextWrapper contextWrapper = new MutableContextWrapper(mApplication);
        WebView webView = new WebView(contextWrapper);
        webView.setInitialScale(100);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        // Lets script in pages loaded from file URLs read other file URLs.
        setting.setAllowFileAccessFromFileURLs(true);
        setting.setDatabaseEnabled(true);

        setting.setAppCacheEnabled(true);
        // The app cache lives in a private directory obtained from getDir, so it stays inside the
        // app's own storage.
        setting.setAppCachePath(mApplication.getDir("cache", Context.MODE_PRIVATE).getPath());

        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Together with the wide viewport, pages open zoomed out to fit the screen width.
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        // Pinch zoom stays supported, but no on-screen zoom buttons are shown.
        setting.setBuiltInZoomControls(false);
        setting.setDisplayZoomControls(false);

        setting.setUseWideViewPort(true);
        // LOAD_DEFAULT uses cached responses according to their HTTP cache headers.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);


        return webView;
    }

    /**
     * Binds without a progress bar; the three-argument overload stores the Activity that share and
     * navigation code use.
     */
    public WebView bindWebView(FrameLayout frameLayout, Activity activity){
        // With a null ProgressBar no WebChromeClient is installed, and because unbind clears the
        // previous one, none remains from an earlier binding.
        return bindWebView(frameLayout, null, activity);
    }

    public void showSharePopwindow() {
        // Needs a bound Activity; a non-empty result from check means sharing cannot proceed, so
        // the message is toasted and no popup is shown.
        final WXSdk wxSdk = new WXSdk(mActivity);
        String result =wxSdk.check();
        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(mApplication, result, Toast.LENGTH_SHORT).show();
            return;
        }

        // Both handlers share the same logic: the description is WebActivity.shareDetail when it
        // is non-empty, otherwise R.string.photo_desc; they differ only in the scene argument (0
        // or 1) and the event id ("23" or "24").
        SharePopWindow menuWindow = new SharePopWindow(mActivity, new SharePopWindow.OnBtnClickListener() {

            @Override
            public void onWechaShare(View v) {
                if (TextUtils.isEmpty(WebActivity.shareDetail)) {
                    AVChatKit.event("23", "微信好友");
                    wxSdk.shareWebPage(mActivity,WebActivity.shareUrl,mActivity.getString(R.string.wechat_title),mActivity.getString(R.string.photo_desc), 0,"share_transaction_time_line",R.drawable.wechat_share);
                }
                else {
                    AVChatKit.event("23", "微信好友");
                    wxSdk.shareWebPage(mActivity,WebActivity.shareUrl,mActivity.getString(R.string.wechat_title),WebActivity.shareDetail, 0,"share_transaction_time_line",R.drawable.wechat_share);
                }
            }

            @Override
            public void onMessageShare(View v) {
                if (TextUtils.isEmpty(WebActivity.shareDetail)) {
                    AVChatKit.event("24", "微信朋友圈");
                    wxSdk.shareWebPage(mActivity,WebActivity.shareUrl,mActivity.getString(R.string.wechat_title),mActivity.getString(R.string.photo_desc), 1,"share_transaction_time_line",R.drawable.wechat_share);
                }else {
                    AVChatKit.event("24", "微信朋友圈");
                    wxSdk.shareWebPage(mActivity,WebActivity.shareUrl,mActivity.getString(R.string.wechat_title),WebActivity.shareDetail, 1,"share_transaction_time_line",R.drawable.wechat_share);
                }
            }
        });
        // The popup is shown relative to the shared WebView.
        menuWindow.show(mWebView);
    }


    public WebView bindWebView(FrameLayout frameLayout, final ProgressBar mProgressBar, final Activity activity){
        // Detaching first matters: addView throws if the view still has a parent from an earlier
        // binding.
        unBindWebView();
        isUse = true;
        this.mActivity = activity;

        // This cast is valid only because createWebView built the view on a MutableContextWrapper.
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mWebView.getContext();
        contextWrapper.setBaseContext(activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(mWebView, params);

        // A new client is created on each bind; onPageFinished uses this call's activity
        // parameter, while the other handlers read the mActivity field.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (isNeedClearHistory){
                    mWebView.clearHistory();
                    isNeedClearHistory = false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keywords are matched as substrings and the first match wins in this order:
                // contacts, addfriends, showquestionnaireview, invitefriends, questionnaire
                // completion. For example, a URL holding both "contacts" and "addfriends" takes
                // only the contacts branch. Returning true stops the WebView from loading the
                // tapped URL.
                if (!TextUtils.isEmpty(url)) {
                    Log.d(TAG, "load url = " + url);
                    if (url.contains("contacts")) {//联系人
                        // Posts the jump-to-contacts event on EventBus and then opens
                        // HomeActivity.
                        EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.JUMP_TO_CONTACT_FRAGMENT);
                        EventBus.getDefault().post(eventBusEvent);
                        mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
                        return true;
                    }else if (url.contains("addfriends")){
                        Intent webIntent = new Intent(mActivity, AddFriendActivity.class);
                        mActivity.startActivity(webIntent);
                        return true;
                    } else if (url.contains("showquestionnaireview")){
                        // Loads the questionnaire page in this same view in place of the tapped
                        // URL.
                        view.loadUrl("https://www.wjx.cn/jq/35260503.aspx");
                        return true;
                    } else if (url.contains("invitefriends")){
                        // Hides the soft keyboard before opening the share popup, but only when
                        // the decor view exists and has a window token.
                        if(isSoftShowing()) {
                            View v = mActivity.getWindow().peekDecorView();
                            if (null != v && null != v.getWindowToken()) {
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                        EventUploaderAnalysisUtil.event("28", "活动分享");
                        showSharePopwindow();
                        return true;
                    }else if (url.contains("https://www.wjx.cn/wjx/join/completemobile2.aspx?")){
                        //用户已经提交，返回成功！
                        Log.d("url","用户已经提交，返回成功！");
                        // On the questionnaire completion page, this branch posts
                        // TYPE_SET_ENTER_MISS, records event "30", opens EmptyActivity with the
                        // questionnaire jump type and finishes the current Activity.
                        EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_SET_ENTER_MISS);
                        EventBus.getDefault().post(eventBusEvent);
                        EventUploaderAnalysisUtil.event("30", "完成问卷");
                        if (ActivityConstant.activityMap==null){
                            mActivity.finish();
                        }
                        Intent intent = new Intent(mActivity, EmptyActivity.class);
                        intent.putExtra(ActivityConstant.TYPE_JUMP, ActivityConstant.TYPE_QUESTIONNAIRE);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            @TargetApi(21)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.toString();
                if (!TextUtils.isEmpty(url)) {

                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A null result falls back to normal network loading.
                WebResourceResponse resourceResponse = getLocalWebResource(url);
                if (resourceResponse == null) {
                    return super.shouldInterceptRequest(view, url);
                }
                return resourceResponse;
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse resourceResponse = getLocalWebResource(request.toString());
                if (resourceResponse == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                return resourceResponse;
            }

            // The jQuery check stands alone, while the background keyword and bg.png checks
            // exclude each other; a later match replaces an earlier response.
            private WebResourceResponse getLocalWebResource(String url) {
                 WebResourceResponse resourceResponse = null;
                if (url.contains("jquery-3.2.1.js")) {
                    try {
                        resourceResponse = new WebResourceResponse("application/x-javascript", "UTF-8", mApplication.getAssets().open("jquery-3.2.1.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (url.contains("backgrounde1055067")) {
                    // The stored image id picks a file path from the background map. For example,
                    // id "a" with map {"a" → "/x/y.png"} serves that file if it exists. An empty
                    // id or a null map leaves the path empty, so the response stays null.
                    String imageId=GlobalHandle.getInstance().getPfcGlobal().getImageId();

                    LinkedHashMap< String,String> webbgImage = GlobalHandle.getInstance().getPfcGlobal().getBGImage();
                    Log.d("downloadBanner", "webbgImage:" + webbgImage);
                    String webbgurl="";
                    if(!TextUtils.isEmpty(imageId) && webbgImage != null) {
                        webbgurl=webbgImage.get(imageId);
                        Log.d("downloadBanner", "webbgurl:" + webbgurl);
                    }
                    // The file is served only when FileUtil.isImageExit accepts the path; an open
                    // failure is logged and the response stays null.
                    if (!TextUtils.isEmpty(webbgurl)&& FileUtil.isImageExit(webbgurl)) {
                        try {
                            File file = new File(webbgurl);
                            FileInputStream fileInputStream =  new FileInputStream(file);
                            resourceResponse = new WebResourceResponse("image/png", "UTF-8", fileInputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (url.contains("bg.png")){
                    try {
                        resourceResponse = new WebResourceResponse("image/png", "UTF-8", mApplication.getAssets().open("img_bg.png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return resourceResponse;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("mydebug", "onLoadResource url is " + url);
                Log.d("mydebug", "onLoadResource " + System.currentTimeMillis());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sets the page title only when the binding Activity is a WebActivity.
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).setTitle(view.getTitle());
                }
                Log.d("mydebug", "end time is " + System.currentTimeMillis());
                Log.d("mydebug", "==========================");
            }

        });

        if (mProgressBar != null){
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar hides; otherwise it is made visible again and set. For
                    // example, 40 shows the bar at 40.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

            });
        }

        return mWebView;
    }
    /**
     * Does nothing when no binding is active.
     */
    public void unBindWebView(){
        if (!isUse){
            return;
        }
        isUse = false;
        mWebView.stopLoading();

        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) mWebView.getContext();
        // Drops the Activity references so the singleton does not keep a finished Activity alive.
        mutableContextWrapper.setBaseContext(mApplication);
        mActivity = null;
        // getParent can be null, and the resulting exception is swallowed so cleanup continues.
        try {
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
        } catch (Exception e) {
        }
        try {
            mWebView.removeAllViews();
        } catch (Exception e) {
        }
        // Blanks the page so the next binding does not briefly show the previous content.
        mWebView.loadUrl("about:blank");
        mWebView.clearHistory();
        mWebView.clearFormData();
        // Passing true also deletes the disk cache files, not only the in-memory cache.
        mWebView.clearCache(true);
        // Removing both clients drops their references to the captured Activity and ProgressBar.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);

        isNeedClearHistory = true;
    }

    /**
     * The keyboard counts as showing when the visible frame's bottom is above two thirds of the
     * decor height. For example, with a height of 1800 the threshold is 1200: a bottom of 1000
     * gives true and 1800 gives false. It requires a bound mActivity.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight =mActivity.getWindow().getDecorView().getHeight();
        // 获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 选取screenHeight*2/3进行判断
        return screenHeight*2/3>rect.bottom;
    }
}
