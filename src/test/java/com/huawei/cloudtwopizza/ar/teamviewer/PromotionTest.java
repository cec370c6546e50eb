/*
 * Covers the promotion flows: award pop-ups hosted by EmptyActivity and chosen by its TYPE_JUMP
 * extra, the web screen that loads activity pages, routes in-page links and answers some requests
 * from local files, the questionnaire screen and the notification-permission dialog. Web views are
 * driven through Robolectric's WebViewClient hooks rather than real page loads. The static
 * activityMap and the banner and background preferences are put back after each test. While a test
 * is registered, EventBus events are collected into posted, and stored usage events are counted
 * from LitePal.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.*;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.*;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.CustomEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.*;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

import backend.BackendServer;

import static com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant.*;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.*;
import static com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copied when the test instance is created, before the test body changes the static map, so
     * restore can put the map back as it was.
     */
    private final Map<Integer, ActivityInfo.DataBean> activities = new HashMap<>(activityMap);
    private final String imei = ARTeamViewerApplication.CONTEXT.getImei();
    /**
     * Event types collected by onEvent, but only while a test has registered this instance.
     */
    private final List<Integer> posted = new ArrayList<>();
    private PfcGlobal pfc;

    @Before
    public void setUp() {
        freshPreferences();
        pfc = GlobalHandle.getInstance().getPfcGlobal();
    }

    /** activityMap and the PfcGlobal preferences outlive a test. */
    @After
    public void restore() {
        activityMap.clear();
        activityMap.putAll(activities);
        // Empty strings reset the banner and background preferences that a test may have filled.
        pfc.bannerInfo("");
        pfc.bgImage("");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusEvent event) {
        posted.add(event.getType());
    }

    @Test
    public void contactsTabAwardsOpenPopUpsAndPages() throws Exception {
        BackendServer server = backend();
        pfc.clearSyncAccount();
        // With no synced account, the home pop-up host must show no dialog at all.
        Robolectric.buildActivity(EmptyActivity.class, new Intent(app, EmptyActivity.class).putExtra(TYPE_JUMP, TYPE_HOME)).setup();
        assertNull(ShadowDialog.getLatestDialog());

        String acctId = String.valueOf(signedIn("open-promo-home", "Li Lei").acctId);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // the tab's award checks after sign-in (EventBus 1018), answered to this tab alone
        MyPresenter presenter = new MyPresenter((ContactFragment) home.get().getSupportFragmentManager().getFragments().get(0));
        // Each of the two calls leads to one EmptyActivity launch, with TYPE_HOME or TYPE_GUIDE as
        // its jump type.
        presenter.dialogIsShow(1, acctId, 1, imei);
        presenter.newActivityJudgement(acctId, "8", imei, Build.MODEL);
        Map<String, Intent> popUps = new HashMap<>();
        waitUntil(() -> {
            // Each poll drains every EmptyActivity launch and keys it by its jump type, until both
            // pop-ups have been seen.
            for (Intent i; (i = startedActivity(EmptyActivity.class)) != null; ) popUps.put(i.getStringExtra(TYPE_JUMP), i);
            return popUps.size() == 2;
        });
        home.pause().stop().destroy();
        signedIn("open-promo-home", "Li Lei");   // home's HMS sign-in (no account here) signed out

        // The backend serves files beside its API path, so replacing api/ gives a page on the same
        // server.
        String page = server.apiUrl().replace("api/", "files/activity-1.html");
        // A banner that carries only a URL, which the reward dialog's submit button is expected to
        // open.
        pfc.setBannerInfo(new Gson().fromJson("{data:[{activityUrl:'" + page + "'}]}", ActivityBannerEntity.class));
        EmptyActivity host = Robolectric.buildActivity(EmptyActivity.class, popUps.get(TYPE_HOME)).setup().get();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("1", text(reward, R.id.number));
        click(reward.findViewById(R.id.submit));
        // The banner page gets the account id, the app code and the device model appended as query
        // parameters.
        assertEquals(page + "?acctId=" + acctId + "&appCode=YOUR_APP_CODE&type=" + Build.MODEL,
                startedActivity(WebActivity.class).getStringExtra(ACTIVITY_URL));
        // Submitting launched exactly one screen and nothing else.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(reward.findViewById(R.id.btn_close));
        assertTrue(host.isFinishing());

        host = Robolectric.buildActivity(EmptyActivity.class, popUps.get(TYPE_GUIDE)).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.go_to_the_draw));
        String base = "https://app.example/static/dazhuanpan/index.html?acctId=" + acctId;
        // Unlike the banner page, this lottery link also carries num=0, a version and the device
        // IMEI.
        assertEquals(base + "&num=0&appCode=f11125c2&type=" + Build.MODEL + "&version=58&imei=" + imei,
                startedActivity(WebActivity.class).getStringExtra(ACTIVITY_URL));
        // Going to the draw also stores exactly one usage event of type 36 for the account.
        assertEquals(1, events("36"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        assertTrue(host.isFinishing());
    }

    @Test
    public void questionnaireRewardAndNoLotteryBeforeACallTalkedThrough() throws Exception {
        backend();
        signedIn("open-promo-call", "Li Lei");
        EmptyActivity host = Robolectric.buildActivity(EmptyActivity.class, new Intent(app, EmptyActivity.class).putExtra(TYPE_JUMP, TYPE_QUESTIONNAIRE)).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prize = ShadowDialog.getLatestDialog();
        // The questionnaire reward dialog shows 2, where the home reward showed 1.
        assertEquals("2", text(prize, R.id.number));
        click(prize.findViewById(R.id.btn_close));
        assertTrue(host.isFinishing());

        // the call's reward shows at once and stays up to be closed when the server has none
        EmptyActivity call = Robolectric.buildActivity(EmptyActivity.class, new Intent(app, EmptyActivity.class).putExtra(TYPE_JUMP, TYPE_AVCHAT)).setup().get();
        Dialog reward = ShadowDialog.getLatestDialog();
        EmptyActivity lottery = Robolectric.buildActivity(EmptyActivity.class, new Intent(app, EmptyActivity.class).putExtra(TYPE_JUMP, TYPE_NEW_AVCHAT)).setup().get();
        // The lottery host closes on its own, because no call has been talked through.
        waitUntil(lottery::isFinishing);
        // The extra 300 ms gives any delayed dismissal a chance to run before the reward dialog is
        // checked.
        runFor(300);
        assertTrue(reward.isShowing() && !call.isFinishing());
        click(reward.findViewById(R.id.btn_close));
        assertTrue(call.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrlAndShares() throws Exception {
        BackendServer server = backend();
        String acctId = String.valueOf(signedIn("open-promo-web", "Li Lei").acctId);
        String page = server.apiUrl().replace("api/", "files/activity-3.html?acctId=" + acctId);
        Intent open = new Intent(app, WebActivity.class).putExtra(ACTIVITY_ID, 3).putExtra(ACTIVITY_URL, page);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, open).setup();
        WebView web = webView(controller.get());
        // A page passed in the extra is loaded exactly as given.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // After onPageFinished, the screen's title is taken from the web view's title.
        assertEquals(web.getTitle(), controller.get().getTitle().toString());
        click(controller.get().findViewById(R.id.title_share));
        // Without WeChat installed, sharing only shows this toast, yet one usage event of type 28
        // is still stored.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events("28"));
        controller.pause().stop().destroy();

        // a notification's data URI carries the page as JSON
        String first = server.apiUrl().replace("api/", "files/activity-1.html");
        // The JSON that follows the ? carries the activity id, the page and the share text.
        Uri uri = Uri.parse("teamviewer://activity?{\"activityId\":1,\"url\":\"" + first + "\",\"shareDetail\":\"快来领奖\"}");
        controller = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).setData(uri)).setup();
        // A page from a URI gets the account, app code, model, version and IMEI appended, and its
        // share text lands in the static shareDetail.
        assertEquals(first + "?acctId=" + acctId + "&appCode=YOUR_APP_CODE&type=" + Build.MODEL + "&version=58&imei=" + imei,
                shadowOf(webView(controller.get())).getLastLoadedUrl());
        assertEquals("快来领奖", WebActivity.shareDetail);

        // a link to a page elsewhere opens nothing, on a shown page or as the first
        String shown = shadowOf(webView(controller.get())).getLastLoadedUrl();
        Uri elsewhere = Uri.parse("teamviewer://activity?{\"activityId\":1,\"url\":\"https://other.example/activity-1.html\"}");
        // A new intent for a page on another host leaves the shown page loaded. Started fresh with
        // that intent, the screen finishes at once.
        controller.newIntent(new Intent(app, WebActivity.class).setData(elsewhere));
        assertEquals(shown, shadowOf(webView(controller.get())).getLastLoadedUrl());
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).setData(elsewhere)).setup();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void webLinksAreRoutedAndLocalFilesAnswered() throws Exception {
        String files = backend().apiUrl().replace("api/", "files/");
        signedIn("open-promo-links", "Li Lei");
        EventBus.getDefault().register(this);
        Intent open = new Intent(app, WebActivity.class).putExtra(ACTIVITY_URL, files + "activity-1.html");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, open).setup();
        WebView web = webView(controller.get());
        WebViewClient client = shadowOf(web).getWebViewClient();

        File bg = new File(app.getFilesDir(), "bgV_11_1.png");
        assertTrue(bg.createNewFile());
        // Image id 11 is mapped to an empty file, so the background request is answered from that
        // file with zero bytes.
        pfc.setImageId("11");
        pfc.setBGImage(new LinkedHashMap<>(Collections.singletonMap("11", bg.getPath())));
        assertEquals(0, client.shouldInterceptRequest(web, files + "backgrounde1055067.png").getData().available());
        // The library file is served from the app's assets with a JavaScript MIME type instead of
        // being fetched over the network.
        WebResourceResponse jquery = client.shouldInterceptRequest(web, files + "jquery-3.2.1.js");
        assertEquals("application/x-javascript", jquery.getMimeType());
        assertTrue(new Scanner(jquery.getData(), "UTF-8").useDelimiter("\\A").next().contains("jQuery JavaScript Library v3.2.1"));
        // bg.png is answered with the img_bg.png asset, compared here by the number of bytes
        // available.
        assertEquals(app.getAssets().open("img_bg.png").available(), client.shouldInterceptRequest(web, files + "bg.png").getData().available());

        // Each app link returns true, so the web view does not load it, and the matching screen is
        // started or a toast is shown.
        assertTrue(client.shouldOverrideUrlLoading(web, files + "contacts"));
        assertNotNull(startedActivity(HomeActivity.class));
        assertTrue(client.shouldOverrideUrlLoading(web, files + "addfriends"));
        assertNotNull(startedActivity(AddFriendActivity.class));
        assertTrue(client.shouldOverrideUrlLoading(web, files + "invitefriends"));
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        // The questionnaire's completion link opens the questionnaire reward host, closes this
        // page and posts events 1022 and 1014.
        client.shouldOverrideUrlLoading(web, "https://www.wjx.cn/wjx/join/completemobile2.aspx?activity=35260503");
        assertEquals(TYPE_QUESTIONNAIRE, startedActivity(EmptyActivity.class).getStringExtra(TYPE_JUMP));
        assertTrue(controller.get().isFinishing() && posted.contains(1022) && posted.contains(1014));
        controller.pause().stop().destroy();

        // a screen bound with its progress bar routes the links from itself
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A web view bound through the manager in any host activity routes the same links as the
        // web screen.
        web = WebviewManager.getInstance().bindWebView(new FrameLayout(host), new ProgressBar(host), host);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, files + "addfriends"));
        assertNotNull(startedActivity(AddFriendActivity.class));
        // Releases the binding held by the singleton manager.
        WebviewManager.getInstance().unBindWebView();
    }

    @Test
    public void questionnaireDoneOpensTheRewardAndBackArrowGoesBack() throws Exception {
        EventBus.getDefault().register(this);
        ActivityController<QuestionnaireActivity> controller = Robolectric.buildActivity(QuestionnaireActivity.class).setup();
        WebView web = webView(controller.get());
        assertEquals("https://www.wjx.cn/jq/35260503.aspx", shadowOf(web).getLastLoadedUrl());
        // Loading the questionnaire's submit request counts as finishing it: the reward host
        // opens, the screen closes and event 1014 is posted.
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://www.wjx.cn/joinnew/processjq.ashx?curid=35260503&t=1");
        assertEquals(TYPE_QUESTIONNAIRE, startedActivity(EmptyActivity.class).getStringExtra(TYPE_JUMP));
        assertTrue(controller.get().isFinishing() && posted.contains(1014));
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(QuestionnaireActivity.class).setup();
        click(controller.get().findViewById(R.id.title_back));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void permissionDialogOpensNotificationSettings() throws Exception {
        backend();
        // With notifications turned off, starting home shows the PermissionDialog among its
        // dialogs.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PermissionDialog).findFirst().get();
        click(dialog.findViewById(R.id.open_permission_btn));
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The button opens this app's notification settings and dismisses the dialog.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(dialog.isShowing());

        // A fresh dialog is shown by hand to check the close button on its own.
        PermissionDialog again = new PermissionDialog(home.get());
        again.show();
        click(again.findViewById(R.id.close));
        assertFalse(again.isShowing());
        home.pause().stop().destroy();
    }

    /** The usage events of this type stored for the account. */
    private int events(String type) {
        // Counts only rows for the synced account, so the test must be signed in before calling
        // it.
        return LitePal.where("eventType = ? and acctId = ?", type, pfc.getSyncAccount().getAcctId()).find(CustomEvent.class).size();
    }

    private static WebView webView(Activity activity) {
        // The web view is added at runtime as the first child of the web_view container.
        return (WebView) ((FrameLayout) activity.findViewById(R.id.web_view)).getChildAt(0);
    }
}
