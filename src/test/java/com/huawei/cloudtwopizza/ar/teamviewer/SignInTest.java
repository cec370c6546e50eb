/*
 * Robolectric tests that drive the app's sign-in path end to end: the splash screen, sign-in from
 * the home screen against a shared local backend, the login-failed and kicked-out dialogs, and
 * losing and regaining the network. Each test builds activities through ActivityController, then
 * advances the paused main looper with idle or polls it with waitUntil while backend answers
 * arrive on other threads. The assertions read what the app stored in PfcGlobal, in
 * ARTeamViewerApplication's static fields and in the screens and services it started. The sign-in
 * identity comes from system properties read through HMSAgent, set by TestSupport.home or
 * directly. State kept in JVM-wide statics is reset in setUp or at the end of a test, so tests
 * don't see each other's values.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.EmptyActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.ar.teamviewer.kick_out.KickOutDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.LaunchActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.bean.LaunchBean;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.service.ConfigCheckService;
import com.huawei.cloudtwopizza.ar.teamviewer.my.loginFailed.LoginFailedDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.ContactFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.view.CollectUserInfoActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.home;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.idle;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: splash, sign-in from home, sign-in failure, kick-out, network loss and return. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PfcGlobal pfc;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // backend() starts the server once per JVM and points the app's API and socket URL
        // properties at it, so it must run before any activity is built.
        backend = TestSupport.backend();
        // freshPreferences drops the GlobalHandle singleton, so pfc has to be fetched after it;
        // fetched before, it would be the previous test's PfcGlobal.
        TestSupport.freshPreferences();
        pfc = GlobalHandle.getInstance().getPfcGlobal();
        // The tests wait on this static; left true by an earlier test, a wait on it would return
        // before this test's login happened.
        ARTeamViewerApplication.isWyLogin = false;
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void splashStoresActivitiesAndHelpersShowsTheCachedImageForItsTimeThenHome() throws Exception {
        // With all four permissions granted up front, the splash goes on without a permission
        // request, unlike the denial test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        // activityMap is static, so clearing it makes the later wait on keys 1 and 3 prove that
        // this splash loaded them.
        ActivityConstant.activityMap.clear();
        // A real 4x4 JPEG, so the cached launch info points at an image the splash can decode and
        // show.
        File image = new File(app.getFilesDir(), "launchV1.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LaunchBean cached = new LaunchBean();
        cached.setData(new LaunchBean.DataBean());
        cached.getData().setLocalImgUrl(image.getAbsolutePath());
        cached.getData().setTimeOut("5");
        pfc.setLaunchInfo(cached);
        // The link's query (acctId=7, acctCd=100007, type=1) is what the splash copies into
        // h5AcctID, h5AcctCD and h5Type, checked after the home start.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://share.example/static/arShare.html?acctId=7&acctCd=100007&type=1"));

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, link).setup();
        LaunchActivity launch = controller.get();
        // Polled rather than idled, since the activities and helper info come from the backend on
        // other threads.
        waitUntil(() -> ActivityConstant.activityMap.containsKey(1)
                && ActivityConstant.activityMap.containsKey(3) && pfc.getArHelperInfoEntity() != null);
        assertEquals("100000", pfc.getArHelperInfoEntity().getData().get(0).getAcctCd());
        waitUntil(() -> ((ImageView) launch.findViewById(R.id.iv_launch)).getDrawable() != null);
        // the bar under the image takes what the image and the status bar leave
        int statusBar = app.getResources().getDimensionPixelSize(
                app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
        // 1080 is the pixel width of the 360dp screen at xxhdpi (360 × 3) set by the test's
        // qualifiers, so 1080 / imgPercent is the image's height and the bar gets the screen
        // height less that and the status bar.
        assertEquals(screenHeight - (int) (1080 / LaunchActivity.imgPercent) - statusBar,
                launch.findViewById(R.id.ll_launch).getLayoutParams().height);

        // the cached display time (5 s) holds the splash past the default 3 s
        idle(4000);
        // At 4000 ms nothing has started yet; with a 3 s hold the home screen would already be
        // queued here.
        assertNull(shadowOf(launch).getNextStartedActivity());
        // One more second brings the clock to 5000 ms, the cached time, when the service and home
        // screen start together.
        idle(1000);
        assertEquals(ConfigCheckService.class.getName(),
                shadowOf(launch).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        assertEquals("7", ARTeamViewerApplication.h5AcctID);
        assertEquals("100007", ARTeamViewerApplication.h5AcctCD);
        assertEquals("1", ARTeamViewerApplication.h5Type);
        assertTrue(ARTeamViewerApplication.isNeedCheckH5Jump);
        // These statics outlive the test, so they are reset here and later tests don't meet a
        // pending link jump.
        ARTeamViewerApplication.isNeedCheckH5Jump = false;
        ARTeamViewerApplication.h5AcctID = ARTeamViewerApplication.h5AcctCD = ARTeamViewerApplication.h5Type = "";
        controller.pause().stop().destroy();

        // home with its two tabs, contacts first
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertEquals(2, ((TabLayout) home.get().findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(home.get().getSelectFragment(0) instanceof ContactFragment);
        home.pause().stop().destroy();
    }

    @Test
    public void splashPermissionDenialFinishesWithToast() {
        // No permission is granted here, so setup makes the splash ask for them.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        // A new int array holds zeros, which is PERMISSION_GRANTED; only the first answer is set
        // to denied.
        int[] answers = new int[asked.requestedPermissions.length];
        answers[0] = PackageManager.PERMISSION_DENIED;
        launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // idle(0) runs the tasks already due, so the toast and the finish take effect before the
        // checks.
        idle(0);

        assertTrue(launch.isFinishing());
        assertEquals(app.getString(R.string.main_permission_error), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void signInFromHomeSyncsTheAccountAndLogsIntoTheCallCloud() throws Exception {
        // Activity 3 in the map is what makes the first-login guide open later in this test.
        ActivityConstant.activityMap.put(3, new ActivityInfo.DataBean());   // the splash found the lottery running
        ActivityController<HomeActivity> home = signedInHome("open-signin", "韩梅梅");

        assertEquals("open-signin", pfc.getLoginInfo().getOpenId());
        // The backend's record for this openId is what the stored account, the call-cloud account
        // and the push token are compared against.
        BackendServer.Account account = backend.accountByOpenId("open-signin");
        assertEquals(String.valueOf(account.acctId), pfc.getSyncAccount().getAcctId());
        assertEquals(account.acctCd, NimUIKit.getAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // the push token comes by broadcast; the next 500 ms poll syncs it
        idle(500);
        waitUntil(() -> !pfc.hmsToken().isEmpty() && pfc.hmsToken().equals(account.deviceToken));
        // no phone number in the profile yet: the user is asked for it, once; the lottery's
        // first-login guide (activity 3 running) opens once although the sync and home both ask
        List<String> started = new ArrayList<>();
        // A 1.5 s wall-clock window, so that a second guide start, if one came, would be collected
        // before the count.
        long quiet = System.currentTimeMillis() + 1500;
        waitUntil(() -> {
            // getNextStartedActivity removes each start it returns, so every poll drains the queue
            // into the list.
            for (Intent next; (next = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent() + ":" + next.getStringExtra(ActivityConstant.TYPE_JUMP));
            }
            // ":null" because the user-info start carries no TYPE_JUMP extra.
            return started.contains(new ComponentName(app, CollectUserInfoActivity.class) + ":null") && System.currentTimeMillis() > quiet;
        });
        assertEquals(1, Collections.frequency(started, new ComponentName(app, EmptyActivity.class) + ":" + ActivityConstant.TYPE_GUIDE));
        assertTrue(pfc.getIsCheck());
        home.pause().stop().destroy();
    }

    @Test
    public void withNoPushTokenTheSyncPollEndsWithItsScreen() throws Exception {
        // the push service never hands a token over
        shadowOf(app).getReceiversForIntent(new Intent("com.huawei.android.push.intent.REGISTRATION")).forEach(app::unregisterReceiver);
        ActivityController<HomeActivity> home = signedInHome("open-no-token", "李雷");
        assertTrue(pfc.hmsToken().isEmpty());
        home.pause().stop().destroy();
        // A minute of looper clock; after the destroy nothing may stay queued, and
        // getNextScheduledTaskTime reports zero when the queue is empty.
        idle(60000);
        assertEquals("the token poll still runs", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void signInFailureDialogSignsInAgainOnEachHome() throws Exception {
        // Two rounds show that the dialog works on a second HomeActivity as well, not only on the
        // first.
        for (int round = 0; round < 2; round++) {
            // A null openId clears the property, so this home's sign-in fails and shows the failed
            // dialog.
            ActivityController<HomeActivity> home = home(null, null);
            Dialog dialog = shownDialog(LoginFailedDialog.class);
            assertEquals("登录失败，请重新登录", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertNull(pfc.getLoginInfo());
            // signing in again while it still fails brings the same prompt back
            dialog.findViewById(R.id.tv_relogin).performClick();
            assertFalse(dialog.isShowing());
            // The same dialog instance is shown again rather than a new one.
            assertEquals(dialog, shownDialog(LoginFailedDialog.class));

            // With an openId set, the next sign-in attempt succeeds.
            System.setProperty(HMSAgent.PROP_OPEN_ID, "open-failure");
            dialog.findViewById(R.id.tv_relogin).performClick();
            waitUntil(() -> ARTeamViewerApplication.isWyLogin);
            assertFalse(dialog.isShowing());
            assertEquals("open-failure", pfc.getLoginInfo().getOpenId());
            home.pause().stop().destroy();
        }
    }

    @Test
    public void kickOutDialogSignsIntoTheCallCloudAgainOnEachHome() throws Exception {
        for (int round = 0; round < 2; round++) {
            ActivityController<HomeActivity> home = signedInHome("open-kickout", "李雷");

            // Feeds a KICKOUT status into the client as if the call cloud had sent it.
            NIMClient.cloudStatusChanged(StatusCode.KICKOUT);
            Dialog dialog = shownDialog(KickOutDialog.class);
            dialog.findViewById(R.id.tv_relogin).performClick();
            waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
            assertFalse(dialog.isShowing());
            assertTrue(ARTeamViewerApplication.isWyLogin);
            home.pause().stop().destroy();
        }

        // a home closed while the dialog is up takes it away
        ActivityController<HomeActivity> home = signedInHome("open-kickout", "李雷");
        NIMClient.cloudStatusChanged(StatusCode.KICKOUT);
        Dialog dialog = shownDialog(KickOutDialog.class);
        // Destroying the home while the dialog is up must dismiss it.
        home.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkLossShowsTheBannerAndItsReturnSignsInAgain() throws Exception {
        ActivityController<HomeActivity> home = signedInHome("open-network", "王芳");
        View banner = home.get().findViewById(R.id.fl_net_error);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the loss.
        NetworkInfo network = cm.getActiveNetworkInfo();

        // A null active network together with the broadcast makes the app see no network; idle(0)
        // delivers the broadcast.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertFalse(ARTeamViewerApplication.isWyLogin);
        assertEquals(View.VISIBLE, banner.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The app signs into the call cloud again on its own once the network returns, which the
        // wait observes.
        waitUntil(() -> ARTeamViewerApplication.isWyLogin);
        assertEquals(View.GONE, banner.getVisibility());
        home.pause().stop().destroy();
    }

    /** Home once sign-in (the HMS stand-in answering with openId) has reached the call cloud. */
    private static ActivityController<HomeActivity> signedInHome(String openId, String name) throws Exception {
        ActivityController<HomeActivity> home = home(openId, name);
        // The call-cloud login finishes on other threads, so the wait polls the looper until the
        // flag is set.
        waitUntil(() -> ARTeamViewerApplication.isWyLogin);
        return home;
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) throws InterruptedException {
        // Both checks are needed, since the latest dialog may be one from an earlier step or one
        // already dismissed.
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
