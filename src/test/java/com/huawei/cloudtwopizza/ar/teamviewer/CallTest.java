/*
 * Robolectric tests that drive the app's call flows against a local BackendServer: help calls from
 * the contacts tab and from local search, incoming calls, the in-call tools, and the call log that
 * records them. Each test signs in an account, makes friends on the server, opens HomeActivity or
 * LocalSearchActivity, and then plays the far side by feeding events to the AVChatManager
 * singleton while advancing the main looper's clock. Robolectric only records the activities and
 * services the app starts, so the helpers take those intents from the shadows and build the
 * screens by hand. uploads() runs the recorded AnalysisService starts, which is how call events
 * reach the server before the test reads server.calls(). tearDown puts back the state that
 * outlives a test: the shared activity map, the call, the AR Engine package and the sign-in system
 * properties.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.EmptyActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.NewActivityDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.QuestionnaireActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.analysis.view.AnalysisService;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperBusyDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperOffOnLineDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.DateUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.findlocalfriend.LocalSearchActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.CallActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.CallLogActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.ContactFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.MyFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.WXShareDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.update.view.HwArUpdateDialog;
import com.netease.nim.avchatkit.AVChatActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.CustomAVChatControlCommand;
import com.netease.nim.avchatkit.analysis.AnalysisConstant;
import com.netease.nim.avchatkit.ui.ReminderPopupWindow;
import com.netease.nim.avchatkit.util.FileUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Copy of the shared ActivityConstant.activityMap, taken when JUnit builds this instance for a
     * test, so tearDown can restore it after tests put entries into it.
     */
    private final Map<Integer, ActivityInfo.DataBean> activities = new HashMap<>(ActivityConstant.activityMap);

    @After
    public void tearDown() {
        ActivityConstant.activityMap.clear();
        ActivityConstant.activityMap.putAll(activities);
        // Runs after every test, including one that failed before its own hang-up click, so no
        // call reaches the next test through the singleton.
        AVChatManager.getInstance().hangUp();
        // Version 0 removes the AR Engine package, so a test that installed one does not leave it
        // for the next.
        arEngine(0);
        System.clearProperty(HMSAgent.PROP_OPEN_ID);
        System.clearProperty(HMSAgent.PROP_DISPLAY_NAME);
    }

    @Test
    public void helpFromContactsTabCallsTheFriendAndTheHangUpShowsInTheCallLog() throws Exception {
        BackendServer server = TestSupport.backend();
        BackendServer.Account me = TestSupport.signedIn("open-call", "李雷");
        BackendServer.Account friend = friendOf(me, "open-call-friend", "韩梅梅");
        // With version 52 the help tap goes straight to a call; the second test shows that version
        // 40 gets the update dialog instead.
        arEngine(52);
        // the running activities, as the splash stored them
        ActivityConstant.activityMap.put(1, new ActivityInfo.DataBean());
        // With these keys present, hanging up a talked call starts the EmptyActivity pop-ups that
        // are read below.
        ActivityConstant.activityMap.put(3, new ActivityInfo.DataBean());
        ActivityController<HomeActivity> home = home("open-call", "李雷");
        ActivityController<AVChatActivity> call = helpTheOnlyContact(home.get());
        assertEquals("韩梅梅", text(call.get(), R.id.tv_avchat_name));
        assertEquals(friend.acctCd, AVChatManager.getInstance().getPeerAccount());
        // Sends the events uploaded while dialling to the server before the peer answers.
        uploads();
        AVChatManager.getInstance().cloudPeerAction(AVChatEventType.CALLEE_ACK_AGREE);
        // idle() delivers the agree event; the next line then lets five seconds of call time pass,
        // which gives the duration of 5 and the reward number "5" checked below.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        uploads();
        call.get().findViewById(R.id.iv_avchat_hang_up).performClick();
        assertTrue(call.get().isFinishing());
        uploads();
        // the host's pop-ups after a talked call: its reward, and the lottery that both ask for
        Map<String, Intent> popUps = new HashMap<>();
        // Drains every started EmptyActivity intent and keys it by its TYPE_JUMP extra, so the two
        // pop-ups can be opened whatever order they were started in.
        for (Intent i; (i = started(call.get(), EmptyActivity.class)) != null; ) {
            popUps.put(i.getStringExtra(ActivityConstant.TYPE_JUMP), i);
        }
        // The TYPE_AVCHAT pop-up is the reward dialog; its submit button leads on to the
        // questionnaire.
        Robolectric.buildActivity(EmptyActivity.class, popUps.get(ActivityConstant.TYPE_AVCHAT)).setup();
        assertEquals("5", TestSupport.text(ShadowDialog.getLatestDialog(), R.id.number));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertNotNull(TestSupport.startedActivity(QuestionnaireActivity.class));
        TestSupport.runFor(300);
        Robolectric.buildActivity(EmptyActivity.class, popUps.get(ActivityConstant.TYPE_NEW_AVCHAT)).setup();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NewActivityDialog);
        call.pause().stop().destroy();

        // The server keeps each call with its endpoints, the event codes in upload order and the
        // talk time.
        BackendServer.Call made = last(server.calls());
        assertEquals(Arrays.asList(me.acctId, friend.acctId), Arrays.asList(made.from, made.to));
        assertEquals(Arrays.asList(1, 2, 3), made.events);
        assertEquals(5, made.duration);
        // The My tab's fragment view exists only after the looper runs the tab switch.
        home.get().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((MyFragment) home.get().getSelectFragment(1)).getView().findViewById(R.id.ll_records).performClick();
        // started() takes the CallLogActivity intent that the records row fired, so the log opens
        // just as the tap asked.
        View row = callLogRow(started(home.get(), CallLogActivity.class));
        assertEquals("韩梅梅", text(row, R.id.tv_alia));
        // The same 5 seconds, formatted the way the log row formats them.
        assertEquals(DateUtil.getFormatHour(5), text(row, R.id.tv_duration));
        assertEquals("ID：" + friend.acctCd, text(row, R.id.tv_id));
        home.pause().stop().destroy();
    }

    @Test
    public void arEngineChecksBeforeACallAndAnUnansweredHelpCallIsLoggedAsMissed() throws Exception {
        BackendServer server = TestSupport.backend();
        BackendServer.Account me = TestSupport.signedIn("open-call-ar", "李雷");
        friendOf(me, "open-call-ar-friend", "韩梅梅");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        arEngine(0);
        ActivityController<HomeActivity> home = home("open-call-ar", "李雷");
        RecyclerView list = ((ContactFragment) home.get().getSelectFragment(0)).getRecycleView();
        TestSupport.waitUntil(() -> rows(list) == 1);
        // The row is tapped before its help buttons, in the same order helpTheOnlyContact uses.
        tap(list, R.id.contact_item);

        // No AR Engine: an appeal is refused.
        tap(list, R.id.seek_help);
        assertTrue(ShadowToast.showedToast(home.get().getString(R.string.do_not_support_ar_engine)));
        // An old AR Engine: its update comes first.
        arEngine(40);
        tap(list, R.id.help);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HwArUpdateDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // started() drains the started activities, so null here means no AVChatActivity intent was
        // queued by the refused tap.
        assertNull(started(home.get(), AVChatActivity.class));

        // No AR Engine: help still calls; nobody answers within 45 s.
        arEngine(0);
        tap(list, R.id.help);
        // awaitStarted waits until the help tap's intent appears and then builds the call screen
        // from it.
        ActivityController<AVChatActivity> call = Robolectric.buildActivity(AVChatActivity.class,
                awaitStarted(home.get(), AVChatActivity.class)).setup();
        TestSupport.waitUntil(() -> AVChatManager.getInstance().getCallState() == AVChatManager.CallState.CALLING);
        uploads();
        // Nobody answers for 45 seconds, so the call screen shows the no-response status and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertTrue(call.get().isFinishing());
        assertEquals(call.get().getString(R.string.avchat_no_response), text(call.get(), R.id.tv_avchat_status));
        // The call needed no AR Engine: no AR Engine update follows it.
        assertNull(shadowOf(call.get()).getNextStartedActivity());
        uploads();
        call.pause().stop().destroy();
        // Only two events reach the server: the opening one and the unanswered mark, with no talk
        // time.
        assertEquals(Arrays.asList(1, AnalysisConstant.TYPE_CALL_UNRECEIVE), last(server.calls()).events);
        // A fresh CallLogActivity intent is used, because this test never opens the My tab.
        View row = callLogRow(new Intent(home.get(), CallLogActivity.class));
        assertEquals(home.get().getString(R.string.avchat_no_pick_up), text(row, R.id.tv_duration));
        home.pause().stop().destroy();
    }

    @Test
    public void aStrangerIsNotCalledAndWithNoTimeLeftTheRingingScreenShows() throws Exception {
        BackendServer.Account me = TestSupport.signedIn("open-call-time", "李雷");
        BackendServer.Account friend = friendOf(me, "open-call-time-friend", "韩梅梅");
        BackendServer.Account gone = friendOf(me, "open-call-time-gone", "王芳");
        // Read before the next deletion, so the search list still holds a contact whom the server
        // no longer counts as a friend.
        ArrayList<ContactEntity> contacts = contacts();
        TestSupport.RecordingView other = new TestSupport.RecordingView();
        new MyPresenter(other).delContact(gone.acctId, me.acctId);
        // Waits for the presenter's delete result before the search opens.
        other.result(MyPresenter.ACTION_DEL_CONTACT, Object.class);

        ActivityController<LocalSearchActivity> search = search(contacts, "王芳");
        tap(search.get().findViewById(R.id.rc_list), R.id.help);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("还不是好友呀！"));

        // An earlier 30-minute call used up the allowance.
        AVChatKit.getAnalysisManager().upload(friend.acctId, me.acctId, AnalysisConstant.TYPE_CALL_REQUIRE, 0, false);
        uploads();
        AVChatKit.getAnalysisManager().upload(friend.acctId, me.acctId, AnalysisConstant.TYPE_CALL_HANGUP, 1800, true);
        uploads();
        List<MediaPlayer> tones = new ArrayList<>();
        // Every player created from here on reports a 60 s clip, and the listener collects them in
        // creation order so tones.get(0) and tones.get(1) are the first and second tones played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tones.add(player));
        ((EditText) search.get().findViewById(R.id.ed_search)).setText("韩梅梅");
        tap(search.get().findViewById(R.id.rc_list), R.id.help);
        // With no time left, help opens CallActivity, the ringing screen, instead of
        // AVChatActivity.
        ActivityController<CallActivity> ringing = Robolectric.buildActivity(CallActivity.class,
                awaitStarted(search.get(), CallActivity.class)).setup();
        assertEquals("韩梅梅", text(ringing.get(), R.id.tv_account));
        assertEquals(ringing.get().getString(R.string.call_type_help), text(ringing.get(), R.id.tv_type));
        assertTrue(tones.get(0).isLooping());
        // After 55 s the looping first tone has ended and a second, one-shot tone is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tones.get(0)).getState());
        assertFalse(tones.get(1).isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(tones.get(1)).getState());
        ringing.get().findViewById(R.id.iv_hang_up).performClick();
        assertTrue(ringing.get().isFinishing());
        // Hanging up also ends the second tone.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tones.get(1)).getState());
        ringing.pause().stop().destroy();
        search.pause().stop().destroy();
    }

    @Test
    public void busyOrOfflineArHelperGetsItsDialogAndAnOfflineFriendTheWeChatShare() throws Exception {
        BackendServer server = TestSupport.backend();
        BackendServer.Account me = TestSupport.signedIn("open-call-state", "李雷");
        // The helper is looked up on the server by its id; it is not signed up by this test.
        BackendServer.Account helper = server.account(111);
        server.requestFriend(me.acctId, helper.acctId, true);
        // A lastSync of 0 makes this friend show as offline, as the offline dot in ContactsTest
        // also shows.
        friendOf(me, "open-call-state-friend", "韩梅梅").lastSync = 0;

        ActivityController<LocalSearchActivity> search = search(contacts(), helper.acctCd);
        tap(search.get().findViewById(R.id.rc_list), R.id.help);
        // tap() idles the looper, so the dialog is already showing when the check runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ArHelperOffOnLineDialog);
        ((EditText) search.get().findViewById(R.id.ed_search)).setText("韩梅梅");
        tap(search.get().findViewById(R.id.rc_list), R.id.help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WXShareDialog);
        search.pause().stop().destroy();

        // The helper is in another call.
        BackendServer.Account other = server.signUp("open-call-state-other", "王芳");
        // A request with the helper as caller and no hang-up makes the server count the helper as
        // in a call.
        AVChatKit.getAnalysisManager().upload(helper.acctId, other.acctId, AnalysisConstant.TYPE_CALL_REQUIRE, 0, false);
        uploads();
        search = search(contacts(), helper.acctCd);
        tap(search.get().findViewById(R.id.rc_list), R.id.help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ArHelperBusyDialog);
        search.pause().stop().destroy();
        // The matching hang-up closes that call on the server.
        AVChatKit.getAnalysisManager().upload(helper.acctId, other.acctId, AnalysisConstant.TYPE_CALL_HANGUP, 0, true);
        uploads();
    }

    @Test
    public void connectedCallsToolsGuidePaintUndoVoiceFlashlightCaptureAndQuality() throws Exception {
        BackendServer.Account me = TestSupport.signedIn("open-call-paint", "李雷");
        friendOf(me, "open-call-paint-friend", "韩梅梅");
        // The first-enter flag makes the call screen show its tools guide.
        GlobalHandle.getInstance().getPfcGlobal().setIsFirstEnter(true);
        ActivityController<HomeActivity> home = home("open-call-paint", "李雷");
        ActivityController<AVChatActivity> call = helpTheOnlyContact(home.get());
        AVChatManager.getInstance().cloudPeerAction(AVChatEventType.CALLEE_ACK_AGREE);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = call.get().getWindow().getDecorView();
        View paint = screen.findViewById(R.id.pv_avchat_paint);
        // the first call's guide to the tools
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide instanceof ReminderPopupWindow && guide.isShowing());
        guide.getContentView().findViewById(R.id.iv_reminder_skip).performClick();
        assertFalse(guide.isShowing());

        screen.findViewById(R.id.iv_paint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) screen.findViewById(R.id.rc_color)).getChildAt(1).performClick();
        // Each stroke sends down, move and up events to the peer, so two strokes give six
        // commands.
        stroke(screen, 200);
        stroke(screen, 260);
        assertEquals(Arrays.asList(Color.YELLOW, Color.YELLOW), strokeColours(paint));
        List<Byte> sent = new ArrayList<>();
        // Every command sent to the peer carries the colour that was chosen.
        for (AVChatManager.ControlCommand c : AVChatManager.getInstance().getPeerControlCommands()) {
            sent.add(c.command);
            assertEquals(Color.YELLOW, c.color);
        }
        assertEquals(Arrays.asList(CustomAVChatControlCommand.EVENT_DOWN, CustomAVChatControlCommand.EVENT_MOVE,
                CustomAVChatControlCommand.EVENT_UP, CustomAVChatControlCommand.EVENT_DOWN,
                CustomAVChatControlCommand.EVENT_MOVE, CustomAVChatControlCommand.EVENT_UP), sent);

        // The back button removes the last stroke, leaving 1 of the 2.
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(1, strokeColours(paint).size());
        // A second click on the paint button turns painting off, so the third stroke is neither
        // drawn nor sent: the count stays at 1 and the commands stay at 6.
        screen.findViewById(R.id.iv_paint).performClick();
        stroke(screen, 300);
        assertEquals(1, strokeColours(paint).size());
        assertEquals(6, AVChatManager.getInstance().getPeerControlCommands().size());

        screen.findViewById(R.id.iv_voice).performClick();
        assertTrue(AVChatManager.getInstance().isLocalAudioMuted());
        screen.findViewById(R.id.iv_flashlight).performClick();
        assertTrue(AVChatManager.getInstance().isFlashlightOn());
        File shots = new File(FileUtil.getCameraImageFolder());
        // Counts the pictures already there, so the check holds whatever earlier runs left in the
        // folder.
        int taken = shots.exists() ? shots.list().length : 0;
        screen.findViewById(R.id.iv_capture).performClick();
        assertEquals(taken + 1, shots.list().length);
        // The capture also adds a view holding rl_group to the window manager.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(call.get().getWindowManager())).getViews().stream()
                .anyMatch(v -> v.findViewById(R.id.rl_group) != null));
        screen.findViewById(R.id.iv_avchat_quality).performClick();
        screen.findViewById(R.id.ll_720p).performClick();
        // waitAdvancing moves the clock on until the frames sent are 720 wide.
        TestSupport.waitAdvancing(() -> AVChatManager.getInstance().getLastFrameWidth() == 720);
        // the menu button closes the open menu and opens it again
        screen.findViewById(R.id.iv_menu).performClick();
        // 400 ms lets the menu's fade finish before its alpha is read.
        TestSupport.idle(400);
        assertEquals(0f, screen.findViewById(R.id.ll_menu).getAlpha(), 0f);
        screen.findViewById(R.id.iv_menu).performClick();
        TestSupport.idle(400);
        assertEquals(1f, screen.findViewById(R.id.ll_menu).getAlpha(), 0f);
        call.get().findViewById(R.id.iv_avchat_hang_up).performClick();
        call.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void incomingCallsRingAndAreAcceptedRefusedOrMissedAndTheMyTabShowsTheMissedOne() throws Exception {
        BackendServer.Account me = TestSupport.signedIn("open-call-in", "李雷");
        BackendServer.Account friend = friendOf(me, "open-call-in-friend", "韩梅梅");
        BackendServer.Account other = friendOf(me, "open-call-in-other", "王芳");
        ActivityController<HomeActivity> home = home("open-call-in", "李雷");
        RecyclerView list = ((ContactFragment) home.get().getSelectFragment(0)).getRecycleView();
        TestSupport.waitUntil(() -> rows(list) == 2);
        List<MediaPlayer> tones = new ArrayList<>();
        // Every created player reports a 60 s clip and is collected, so last(tones) is the
        // ringtone of the newest call.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tones.add(player));

        ActivityController<AVChatActivity> call = incoming(friend);
        assertEquals("韩梅梅", text(call.get(), R.id.tv_avchat_name));
        // The ringtone is the avchat_ring raw resource, addressed by an android.resource URI.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.avchat_ring)), shadowOf(last(tones)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(last(tones)).getState());
        call.get().findViewById(R.id.tv_avchat_accept).performClick();
        assertEquals(AVChatManager.CallState.CONNECTED, AVChatManager.getInstance().getCallState());
        assertEquals(View.VISIBLE, call.get().findViewById(R.id.fam_avchat_menu).getVisibility());
        call.get().findViewById(R.id.iv_avchat_hang_up).performClick();
        assertTrue(call.get().isFinishing());
        // Accept then hang-up reach the caller as agree then peer hang-up.
        assertEquals(Arrays.asList(AVChatEventType.CALLEE_ACK_AGREE, AVChatEventType.PEER_HANG_UP),
                AVChatManager.getInstance().getCallerEvents());
        call.pause().stop().destroy();

        call = incoming(other);
        assertEquals("王芳", text(call.get(), R.id.tv_avchat_name));
        call.get().findViewById(R.id.iv_avchat_hang_up).performClick();
        assertTrue(call.get().isFinishing());
        // Hanging up before accepting reaches the caller as a reject, the only event this time.
        assertEquals(Arrays.asList(AVChatEventType.CALLEE_ACK_REJECT), AVChatManager.getInstance().getCallerEvents());
        call.pause().stop().destroy();

        // the caller gives up: a missed call
        call = incoming(friend);
        // The caller hangs up while it rings, so the call is missed and the screen finishes.
        AVChatManager.getInstance().cloudPeerAction(AVChatEventType.PEER_HANG_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.get().isFinishing());
        call.pause().stop().destroy();
        home.pause().resume();
        home.get().setCurrentItem(1);
        View tab = home.get().getTabLayout().getTabAt(1).getCustomView();
        MyFragment my = (MyFragment) home.get().getSelectFragment(1);
        // The missed call marks both the My tab and its records row with a dot.
        TestSupport.waitUntil(() -> my.getView() != null && shown(tab, R.id.v_dotview) && shown(my.getView(), R.id.v_record_dotview));
        TestSupport.click(my.getView().findViewById(R.id.ll_records));
        home.pause().resume();
        // Once the records have been opened and home resumes, both dots clear.
        TestSupport.waitUntil(() -> !shown(tab, R.id.v_dotview) && !shown(my.getView(), R.id.v_record_dotview));
        home.pause().stop().destroy();
    }

    /** Help for the contacts tab's only contact: its call screen, ringing there. */
    private static ActivityController<AVChatActivity> helpTheOnlyContact(HomeActivity home) throws Exception {
        RecyclerView list = ((ContactFragment) home.getSelectFragment(0)).getRecycleView();
        // The list fills from the server, so the taps wait for its one row.
        TestSupport.waitUntil(() -> rows(list) == 1);
        tap(list, R.id.contact_item);
        tap(list, R.id.help);
        ActivityController<AVChatActivity> call = Robolectric.buildActivity(AVChatActivity.class,
                awaitStarted(home, AVChatActivity.class)).setup();
        // The call counts as placed only once AVChatManager reports CALLING.
        TestSupport.waitUntil(() -> AVChatManager.getInstance().getCallState() == AVChatManager.CallState.CALLING);
        return call;
    }

    /** A call from that account rings here through the call cloud; the call screen it opens. */
    private static ActivityController<AVChatActivity> incoming(BackendServer.Account caller) throws Exception {
        // cloudIncomingCall returns whether the incoming call was delivered; the test stops here
        // if it was not.
        assertTrue(AVChatManager.getInstance().cloudIncomingCall(caller.acctCd, String.valueOf(caller.acctId)));
        // A one-element array, because the lambda below can only assign into an effectively final
        // variable.
        Intent[] screen = new Intent[1];
        TestSupport.waitUntil(() -> (screen[0] = TestSupport.startedActivity(AVChatActivity.class)) != null);
        return Robolectric.buildActivity(AVChatActivity.class, screen[0]).setup();
    }

    private static boolean shown(View root, int id) {
        // Looks the id up inside root; the view must exist there.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A finger drawn across the screen at this height (px). */
    private static void stroke(View screen, float y) {
        // All three events share down time t and run 10 ms apart, moving from x 60 to 160 and 10
        // px lower.
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, y + 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, y + 10, 0));
    }

    /** The colours of the strokes that the view draws. */
    private static List<Integer> strokeColours(View view) {
        // Robolectric's canvas records what is drawn rather than pixels, so each drawn path's
        // paint, and its colour, can be read back in order.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getPathPaintHistoryCount(); i++) {
            colours.add(shadowOf(canvas).getDrawnPathPaint(i).getColor());
        }
        return colours;
    }

    private static BackendServer server() throws Exception {
        // Lets the static friendOf reach the server without a field.
        return TestSupport.backend();
    }

    private static BackendServer.Account friendOf(BackendServer.Account me, String openId, String name) throws Exception {
        // The new account asks this account to be friends, and this account then accepts, so both
        // sides hold the friendship.
        BackendServer.Account friend = server().signUp(openId, name);
        server().requestFriend(friend.acctId, me.acctId, false);
        server().replyFriend(me.acctId, friend.acctId, true);
        return friend;
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    /** AR Engine installed with this version code (52 is the newest the app knows), 0: none. */
    private static void arEngine(int versionCode) {
        String name = "com.huawei.arengine.service";
        // The package is removed first, so installing again swaps in the new version code.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(name);
        if (versionCode > 0) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = versionCode;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // GlobalHandle re-reads the AR Engine after every package change.
        GlobalHandle.getInstance().updateHwArEngine();
    }

    /** Home as the HMS account signs in: its sign-in, sync and IM login, then the contacts. */
    private static ActivityController<HomeActivity> home(String openId, String name) throws Exception {
        // Set before the activity is built, so the sign-in that home starts uses this open id and
        // name.
        System.setProperty(HMSAgent.PROP_OPEN_ID, openId);
        System.setProperty(HMSAgent.PROP_DISPLAY_NAME, name);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits on ARTeamViewerApplication.isWyLogin before handing home back.
        TestSupport.waitUntil(() -> ARTeamViewerApplication.isWyLogin);
        return home;
    }

    /** The signed-in account's contacts as the contacts tab got them. */
    private static ArrayList<ContactEntity> contacts() throws Exception {
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        new MyPresenter(view).getContactList();
        // Copied into an ArrayList, as putParcelableArrayListExtra requires.
        return new ArrayList<>(view.result(MyPresenter.ACTION_GET_CONTACT_LIST, GetContactsResultEntity.class).getData());
    }

    /** The contacts tab's local search over these contacts, with this text typed. */
    private static ActivityController<LocalSearchActivity> search(ArrayList<ContactEntity> contacts, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalSearchActivity.class);
        // LocalSearchActivity reads its list from the "DataList" extra.
        intent.putParcelableArrayListExtra("DataList", contacts);
        ActivityController<LocalSearchActivity> search = Robolectric.buildActivity(LocalSearchActivity.class, intent).setup();
        ((EditText) search.get().findViewById(R.id.ed_search)).setText(text);
        return search;
    }

    /** The first row of the call log screen that this intent opens. */
    private static View callLogRow(Intent intent) throws Exception {
        CallLogActivity log = Robolectric.buildActivity(CallLogActivity.class, intent).setup().get();
        RecyclerView records = log.findViewById(R.id.rc_call_log);
        // The log loads asynchronously, so this waits for the first row.
        TestSupport.waitUntil(() -> records.getChildCount() > 0);
        return records.getChildAt(0);
    }

    private static int rows(RecyclerView list) {
        // 0 while the list has no adapter yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps a view of the list's first row. */
    private static void tap(RecyclerView list, int id) throws Exception {
        // Waits for a first row to exist, then idles the looper so whatever the click posted has
        // run.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity of that class the activity started (others it started are passed over). */
    private static Intent started(Activity activity, Class<?> cls) {
        // Intents of other classes are consumed and dropped; an intent with no component never
        // matches.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private static Intent awaitStarted(Activity activity, Class<?> cls) throws Exception {
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> (found[0] = started(activity, cls)) != null);
        return found[0];
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the call-event uploads the app started (Robolectric records service starts only). */
    private static void uploads() throws Exception {
        // Each recorded service start is consumed; only AnalysisService starts are run, one at a
        // time, and each waits until the service stops itself so its upload has finished.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (!AnalysisService.class.getName().equals(i.getComponent().getClassName())) continue;
            // create() then startCommand with flags 0 and start id 1, as the system would deliver
            // it.
            ServiceController<AnalysisService> service = Robolectric.buildService(AnalysisService.class, i).create().startCommand(0, 1);
            TestSupport.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
    }
}
