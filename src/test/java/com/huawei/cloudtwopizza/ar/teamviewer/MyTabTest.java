/*
 * Drives the account tab, the user-center editor, the first-run profile form and the screenshot
 * gallery under Robolectric against a local backend, and checks what each screen shows, what it
 * opens and what the backend stores. Each test signs in through TestSupport, builds real
 * activities through their controllers, and polls with waitUntil because server answers arrive off
 * the main thread. Preferences are reset and external-storage write permission is granted before
 * each test, and static state that outlives a test is put back after it. Robolectric queues every
 * started-activity intent, so the helpers drain that queue before a click to see only what the
 * click launched.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.WebActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.ar.teamviewer.guide.GuideActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.CallLogActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.MyFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.FeedBackActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode.MyQRcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.ImageDetailActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.ScreenshotActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.UserCenterActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.update.view.FoundUpdateDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.presenter.UserInfoPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.view.CollectUserInfoActivity;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.netease.nim.avchatkit.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.started;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void newInstall() {
        TestSupport.freshPreferences();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void signOut() {
        // The field is static and survives the test instance, so setting it back to true makes
        // every test start with the questionnaire enabled, whatever the previous one did.
        ActivityConstant.isQuestionnaireShow = true;
        // Removes the HMS open-id system property so it does not carry over into the next test.
        System.clearProperty(HMSAgent.PROP_OPEN_ID);
    }

    @Test
    public void myTabShowsTheAccountDotsBannerAndOpensEachRow() throws Exception {
        BackendServer.Account me = TestSupport.signedIn("open-mytab", "王小明");
        PfcGlobal pfc = GlobalHandle.getInstance().getPfcGlobal();
        // Both flags are set before the home screen exists, so the tab reads them on its first
        // show; opening the records row later must clear the unhandled-call flag again.
        pfc.setIsCheck(true);
        pfc.unHandleCall(true);
        StringBuilder banners = new StringBuilder(); // shown: 21 and 24, in their window with status 1
        // Each row is id, status and end year: banner 22 has already ended and banner 23 has
        // status 0, so only 21 and 24 remain, in that order.
        for (String[] b : new String[][]{{"21", "1", "2099"}, {"22", "1", "2020"}, {"23", "0", "2099"}, {"24", "1", "2099"}}) {
            // %1$s reuses the id for the image, the activity id and the page. Each entry starts
            // with a comma, and substring(1) below cuts off the first one so the JSON array is
            // valid.
            banners.append(String.format(",{id:'%s',status:%s,startTime:'2019-01-01 00:00:00',endTime:'%s-01-01 00:00:00',"
                    + "imageUrl:'http://img/%1$s.png',activityId:%1$s,activityUrl:'http://web/%1$s.html'}", (Object[]) b));
        }
        pfc.setBannerInfo(new Gson().fromJson("{data:[" + banners.substring(1) + "]}", ActivityBannerEntity.class));

        ActivityController<HomeActivity> controller = TestSupport.home("open-mytab", "王小明");
        HomeActivity home = controller.get();
        // Index 1 is the account tab, and it is only filled in once it is selected.
        home.setCurrentItem(1);
        MyFragment my = (MyFragment) home.getSelectFragment(1);
        // The records dot only appears after the fragment has read the unhandled-call flag, so its
        // visibility marks the view as filled in.
        TestSupport.waitUntil(() -> my.getView() != null && shown(my.getView(), R.id.v_record_dotview));
        View view = my.getView();
        assertEquals("王小明", text(view, R.id.tv_account));
        assertEquals("ID：" + me.acctCd, text(view, R.id.tv_id));
        assertEquals("V" + FoundEnvironment.versionName(), text(view, R.id.tv_version));
        // The dot on the tab strip follows the same flags, outside the fragment's own view.
        TestSupport.waitUntil(() -> shown(home.getTabLayout().getTabAt(1).getCustomView(), R.id.v_dotview));
        // Position 1 of the shown banners is activity 24, while position 0 is 21. The page must
        // therefore carry id 24, and its URL gets the account id and a num parameter appended.
        my.OnBannerClick(1);
        Intent web = started(home, WebActivity.class);
        assertEquals(24, web.getIntExtra(HomeConstant.ACTIVITY_ID, 0));
        assertTrue(web.getStringExtra(HomeConstant.ACTIVITY_URL).startsWith("http://web/24.html?acctId=" + me.acctId + "&num="));

        TestSupport.waitUntil(() -> shown(view, R.id.questionnaire_rl));
        TestSupport.click(view.findViewById(R.id.questionnaire_close));
        assertFalse(shown(view, R.id.questionnaire_rl));
        // Each row must start its own screen; opens drains earlier launches first, so a screen
        // started by an earlier step cannot pass the check.
        opens(home, view.findViewById(R.id.iv_avator), MyQRcodeActivity.class);
        opens(home, view.findViewById(R.id.ll_screenshot), ScreenshotActivity.class);
        opens(home, view.findViewById(R.id.ll_feedback), FeedBackActivity.class);
        opens(home, view.findViewById(R.id.ll_user_center), UserCenterActivity.class);
        opens(home, view.findViewById(R.id.ll_records), CallLogActivity.class);
        // Opening the call log cleared the unhandled-call flag that was set at the start of the
        // test.
        assertFalse(pfc.unHandleCall());
        // The pay row starts its screen by intent action rather than by class, so the action is
        // checked directly.
        TestSupport.click(view.findViewById(R.id.ll_hua_wei_pay));
        assertEquals("com.huawei.pay.intent.action.HCOIN", shadowOf(home).getNextStartedActivity().getAction());

        // sign-in's own update check has shown its dialog; the version row asks again
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FoundUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        // Dismissing first means that isShowing can only turn true again through the version row's
        // own update check.
        update.dismiss();
        TestSupport.click(view.findViewById(R.id.ll_version));
        TestSupport.waitUntil(update::isShowing);
        // With the synced account cleared, a banner click must show the no-user-info toast instead
        // of opening a page.
        pfc.clearSyncAccount();
        my.OnBannerClick(0);
        assertEquals(string(R.string.do_not_get_user_info), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void userCenterChecksAndSavesPhoneSexAndInviteCode() throws Exception {
        BackendServer.Account me = TestSupport.signedIn("open-center", "李雷");
        // A second backend account whose code serves as the valid invite code.
        BackendServer.Account inviter = TestSupport.backend().signUp("open-center-inviter", "韩梅梅");
        // The phone is set only on the backend's account, so the text the screen shows proves it
        // was read from the server.
        me.phoneNumber = "13900139000";
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        View center = controller.get().getWindow().getDecorView();
        TestSupport.waitUntil(() -> text(center, R.id.tv_phone).equals("13900139000"));

        View pop = popUp(center, R.id.rl_phone_number);
        ((EditText) pop.findViewById(R.id.ed_input_info)).setText("1370013700");
        // Ten digits is rejected with the phone-number toast; the eleven-digit number that follows
        // goes through and replaces the shown phone.
        pop.findViewById(R.id.update_btn).performClick();
        assertEquals(string(R.string.photo_num_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.ed_input_info)).setText("13700137000");
        pop.findViewById(R.id.update_btn).performClick();
        TestSupport.waitUntil(() -> text(center, R.id.tv_phone).equals("13700137000"));

        pop = popUp(center, R.id.rl_sex);
        // Confirming before any sex is chosen only shows the select-sex toast.
        pop.findViewById(R.id.update_btn).performClick();
        assertEquals(string(R.string.select_sex), ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.sex_girl_select).performClick();
        pop.findViewById(R.id.update_btn).performClick();
        TestSupport.waitUntil(() -> text(center, R.id.tv_sex).equals(string(R.string.female)));

        pop = popUp(center, R.id.rl_invite_num);
        ((EditText) pop.findViewById(R.id.ed_invite_code)).setText("999999");
        // The code is checked while it is typed: an unknown code shows the toast without the
        // button being pressed.
        TestSupport.waitUntil(() -> string(R.string.input_right_invite_code).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pop.findViewById(R.id.ed_invite_code)).setText(inviter.acctCd);
        pop.findViewById(R.id.update_btn).performClick();
        TestSupport.waitUntil(() -> text(center, R.id.tv_invite).equals(inviter.acctCd));
        // Once an invite code is saved, the row stops being clickable, so the code can only be set
        // once.
        assertFalse(center.findViewById(R.id.rl_invite_num).isClickable());
        assertEquals(string(R.string.female), text(center, R.id.tv_sex));
        // The backend account holds the saved values: the phone, the female choice stored as f,
        // and the inviter's code.
        assertEquals("13700137000/f/" + inviter.acctCd, me.phoneNumber + "/" + me.sex + "/" + me.filledInviteCode);
        controller.pause().stop().destroy();

        // each profile request is sent and answered once
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        // Asks for the profile directly through the presenter, with a recording view and no screen
        // involved.
        new UserInfoPresenter(view).getProfile(String.valueOf(me.acctId), "3");
        // After result has taken the answer, a further 500 ms of looper time must record no second
        // success under that key.
        view.result(UserInfoPresenter.GET_USER_INFO, Object.class);
        TestSupport.runFor(500);
        assertFalse(view.successes.containsKey(UserInfoPresenter.GET_USER_INFO));
    }

    @Test
    public void signInWithNoPhoneAsksForTheProfileThenShowsTheGuide() throws Exception {
        // This account has no phone number, so home treats it as a new user who still has to fill
        // in a profile.
        BackendServer.Account me = TestSupport.signedIn("open-collect", "新用户");
        BackendServer.Account inviter = TestSupport.backend().signUp("open-collect-inviter", "老用户");
        ActivityController<HomeActivity> home = TestSupport.home("open-collect", "新用户");
        Intent[] collect = new Intent[1];
        // collect is a one-slot array so the lambda can keep the intent it finds; the same intent
        // builds the form twice below.
        TestSupport.waitUntil(() -> (collect[0] = started(home.get(), CollectUserInfoActivity.class)) != null);
        TestSupport.waitUntil(() -> GlobalHandle.getInstance().getPfcGlobal().isJumpToGuideActivity());

        ActivityController<CollectUserInfoActivity> controller = Robolectric.buildActivity(CollectUserInfoActivity.class, collect[0]).setup();
        View form = controller.get().getWindow().getDecorView();
        EditText invite = form.findViewById(R.id.invite_num_edit);
        TestSupport.click(form.findViewById(R.id.sex_boy_select));
        // An unknown invite code shows the inline error, and a real account's code hides it again.
        invite.setText("999999");
        TestSupport.waitUntil(() -> shown(form, R.id.invite_num_error));
        invite.setText(inviter.acctCd);
        TestSupport.waitUntil(() -> !shown(form, R.id.invite_num_error));
        ((EditText) form.findViewById(R.id.phone_num_edit)).setText("1380013800");
        // The phone field holds only ten digits here, so submitting must leave the form open.
        TestSupport.click(form.findViewById(R.id.user_info_button));
        TestSupport.idle(0);
        assertFalse(controller.get().isFinishing());
        ((EditText) form.findViewById(R.id.phone_num_edit)).setText("13800138000");
        // With eleven digits the form finishes and opens the guide, and the backend receives the
        // phone, the male choice as m, and the invite code.
        TestSupport.click(form.findViewById(R.id.user_info_button));
        TestSupport.waitUntil(controller.get()::isFinishing);
        assertNotNull(started(controller.get(), GuideActivity.class));
        TestSupport.waitUntil(() -> inviter.acctCd.equals(me.filledInviteCode));
        assertEquals("13800138000/m", me.phoneNumber + "/" + me.sex);

        // A second form built from the same intent is skipped: it finishes at once and still opens
        // the guide.
        CollectUserInfoActivity skipped = Robolectric.buildActivity(CollectUserInfoActivity.class, collect[0]).setup().get();
        TestSupport.click(skipped.findViewById(R.id.user_info_skip));
        assertTrue(skipped.isFinishing());
        assertNotNull(started(skipped, GuideActivity.class));
        // Both the guide's skip button and its experience button must close the guide.
        for (int button : new int[]{R.id.user_info_skip, R.id.experience_btn}) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            TestSupport.click(guide.findViewById(button));
            assertTrue(guide.isFinishing());
        }
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void screenshotsByDayOpenInThePagerAndDeleteWhenSelected() throws Exception {
        File folder = new File(FileUtil.getCameraImageFolder());
        // before lies three days back, so the 30 older images fall on a different day from today's
        // two.
        long today = System.currentTimeMillis(), before = today - 3 * 24 * 3600 * 1000L;
        File a = TestSupport.png(folder, "a.png", today), b = TestSupport.png(folder, "b.png", today - 1000);
        for (int i = 0; i < 30; i++) { // more than the screen holds
            TestSupport.png(folder, "c" + i + ".png", before - i * 1000);
        }
        ActivityController<ScreenshotActivity> controller = Robolectric.buildActivity(ScreenshotActivity.class).setup();
        ScreenshotActivity gallery = controller.get();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        // There are 2 + 30 images plus one header for each of the two days, which makes 34 adapter
        // items. Fewer children than items shows the grid recycles its views instead of laying out
        // every item.
        TestSupport.waitUntil(() -> grid.getChildCount() > 0 && grid.getAdapter().getItemCount() == 34); // two days, each under its header
        assertTrue(grid.getChildCount() < 34);

        // Child 0 is today's header, child 1 is the newer a.png and child 2 is b.png. The pager
        // holds only the 32 images, without headers, so it opens at index 1.
        grid.getChildAt(2).findViewById(R.id.imageView).performClick();
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        ViewPager pages = detail.findViewById(R.id.image_vp);
        assertEquals(32, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        TestSupport.click(gallery.findViewById(R.id.ll_right));
        TestSupport.click(gallery.findViewById(R.id.tv_delete));
        // Deleting before anything is checked only shows the no-capture toast.
        assertEquals(string(R.string.screenshot_delete_no_capture), ShadowToast.getTextOfLatestToast());
        TestSupport.idle(0);
        ((CheckBox) grid.getChildAt(1).findViewById(R.id.checkbox)).setChecked(true);
        // scrolled out of sight and back, the choice stays
        grid.scrollToPosition(33);
        // Each idle lets the RecyclerView lay out after the scroll, so child 1 is rebound from the
        // adapter and the checked state is read back from it.
        TestSupport.idle(0);
        grid.scrollToPosition(0);
        TestSupport.idle(0);
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        TestSupport.click(gallery.findViewById(R.id.tv_delete));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_confirm).performClick();
        // Only a.png is deleted. That leaves 33 items, because today's header stays with b.png
        // under it.
        TestSupport.waitUntil(() -> !a.exists() && grid.getAdapter().getItemCount() == 33);
        assertTrue(b.exists());
        // once all are deleted, the grid empties
        TestSupport.click(gallery.findViewById(R.id.tv_delete_all));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_confirm).performClick();
        TestSupport.waitUntil(() -> gallery.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    /** Taps a user-center row; the content of the pop-up it opened. */
    private static View popUp(View center, int row) {
        // Robolectric records the most recent popup window, and its content is where the row's
        // input fields are.
        TestSupport.click(center.findViewById(row));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The loop with an empty body pops every queued started intent, so started() can only find the
     * screen this click launches.
     */
    private static void opens(HomeActivity home, View row, Class<?> screen) {
        while (shadowOf(home).getNextStartedActivity() != null) ;
        TestSupport.click(row);
        assertNotNull(screen.getSimpleName() + " not opened", started(home, screen));
    }

    private static boolean shown(View root, int id) {
        // If the id is not in the tree, findViewById returns null and this throws, which fails the
        // test.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
