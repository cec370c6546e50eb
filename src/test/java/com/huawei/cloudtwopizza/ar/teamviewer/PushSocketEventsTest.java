/*
 * Checks how the app handles pushes, the presence WebSocket, uploads of stored usage events and
 * WeChat share answers. Pushes go in as broadcasts carrying JSON bytes, and push() then runs the
 * main looper so receivers finish before the asserts. The socket is read from WsManager's private
 * field by reflection. Each test gets a local backend and fresh preferences, and queued service
 * starts are drained before a check so only new ones count. Socket waits use real sleeps as well
 * as looper time, because the socket runs on its own threads.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.View.EventUploadAnalysisService;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.CustomEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.service.ConfigCheckService;
import com.huawei.cloudtwopizza.ar.teamviewer.websocket.WsManager;
import com.huawei.cloudtwopizza.ar.teamviewer.wxapi.WXEntryActivity;
import com.huawei.hms.support.api.push.PushReceiver;
import com.neovisionaries.ws.client.WebSocket;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.home;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.idle;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.signedIn;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.waitUntil;
import static com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: push messages, presence WebSocket, usage events, WeChat share callback. */
@RunWith(RobolectricTestRunner.class)
public class PushSocketEventsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PfcGlobal pfc;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Kept so the tests can read what the server received: socket replies and usage events.
        backend = TestSupport.backend();
        TestSupport.freshPreferences();
        pfc = GlobalHandle.getInstance().getPfcGlobal();
    }

    @Test
    public void pushTokenIsStoredAndMessagesForThisAppGoByType() {
        // A registration broadcast must store the token and mark it as changed.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(app.getPackageName())
                .putExtra("device_token", "token-push"));
        idle(0);
        assertEquals("token-push", pfc.hmsToken());
        assertTrue(pfc.isHmsTokenChange());

        Recorder events = new Recorder();
        EventBus.getDefault().register(events);
        // Seven pushes are sent, and the list asserted below has six event types in sending order.
        push("{\"appCode\":\"OTHER_APP\",\"type\":8,\"data\":\"1\"}");
        push("{\"type\":2,\"data\":\"{}\"}");
        push("{\"type\":3,\"data\":\"{}\"}");
        push("{\"appCode\":\"YOUR_APP_CODE\",\"type\":8,\"data\":\"1\"}");
        push("{\"type\":9}");
        push("{\"type\":10}");
        push("{\"type\":11}");
        EventBus.getDefault().unregister(events);
        assertEquals(Arrays.asList(1004, 1005, 1002, 1009, 1016, 1017), events.types);
        // These pushes also set the friend-agree flag in preferences.
        assertTrue(pfc.friendAgreeMessage());
    }

    @Test
    public void pushReachesHomeAndANotificationClickOpensTheContactsTab() throws Exception {
        ActivityController<HomeActivity> home = home("open-push", "刘洋");
        TabLayout tabs = home.get().findViewById(R.id.tab_layout);
        home.get().setCurrentItem(1);
        // Drained first, so the next started service can only come from the push.
        drainStartedServices();

        push("{\"type\":9}");
        assertEquals(ConfigCheckService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Tapping a type-2 notification opens home as a new task and moves it from tab 1, set
        // above, back to tab 0.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_CLICK).setPackage(app.getPackageName())
                .putExtra("pushMsg", "[{\"type\":\"2\"}]"));
        idle(300);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, tabs.getSelectedTabPosition());
        home.pause().stop().destroy();
    }

    @Test
    public void socketAnswersItsGreetingWithTheAccountId() throws Exception {
        BackendServer.Account me = signedIn("open-socket", "周杰");
        long start = System.currentTimeMillis();
        ActivityController<HomeActivity> home = home("open-socket", "周杰");
        // the stand-in greets each new socket with a text; the app answers 10 s later (real time)
        while (!backend.wsReplies().contains(String.valueOf(me.acctId))) {
            assertTrue("no answer on the socket", System.currentTimeMillis() - start < 16000);
            idle(0);
            Thread.sleep(100);
        }
        home.pause().stop().destroy();
    }

    @Test
    public void lostSocketReconnectsWhenTheNetworkReturnsAndHomeClosesItForGood() throws Exception {
        signedIn("open-reconnect", "吴昊");
        ActivityController<HomeActivity> home = home("open-reconnect", "吴昊");
        // Waits until the socket is open, so the drop below hits a live connection.
        waitUntil(() -> socket() != null && socket().isOpen());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();

        // the connection drops while the network is gone: no retry until it returns
        shadowOf(cm).setActiveNetworkInfo(null);
        WebSocket lost = socket();
        lost.disconnect();
        waitUntil(() -> !lost.isOpen());
        // A real sleep lets the socket thread report the close before 10 s of looper time pass;
        // finding the same object in the field afterwards means no reconnect was tried.
        Thread.sleep(300);
        idle(10000);
        assertSame(lost, socket());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The reconnect fires 3000 ms after the broadcast: at 2900 ms the lost socket is still in
        // the field, and 100 ms later a new one has replaced it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(2900);
        assertSame(lost, socket());
        idle(100);
        assertNotSame(lost, socket());
        waitUntil(() -> socket().isOpen());

        WebSocket last = socket();
        // Destroying home closes the socket for good; a later connectivity broadcast and 10 s of
        // looper time leave it closed and not replaced.
        home.pause().stop().destroy();
        waitUntil(() -> !last.isOpen());
        Thread.sleep(300);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10000);
        assertSame(last, socket());
        assertFalse(last.isOpen());
    }

    @Test
    public void usageEventsAreStoredAndUploadedAtMostEvery10s() throws Exception {
        BackendServer.Account me = signedIn("open-events", "郑爽");
        String acctId = String.valueOf(me.acctId);
        // An upload time of 0 lets the first upload go ahead at once.
        pfc.eventUploadTime(0);
        drainStartedServices();
        ActivityController<HomeActivity> home = home("open-events", "郑爽");
        // Opening home stores one type-2 event and queues the upload service.
        assertEquals(1, rows(acctId, "2"));
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(EventUploadAnalysisService.class.getName(), upload.getComponent().getClassName());

        // Running the service sends the event to the backend, deletes the local row and records
        // the upload time.
        Robolectric.buildService(EventUploadAnalysisService.class, upload).create().startCommand(0, 1);
        waitUntil(() -> backend.usageEvents().stream().anyMatch(e ->
                acctId.equals(e.get("acctId").getAsString()) && "2".equals(e.get("eventType").getAsString())));
        waitUntil(() -> rows(acctId, "2") == 0);
        long uploadedAt = pfc.eventUploadTime();
        assertTrue(uploadedAt > 0);

        EventUploaderAnalysisUtil.event("25", "banner");
        // Started again within 10 s, the service stops itself at once. The new type-25 row stays
        // stored and the upload time is unchanged.
        EventUploadAnalysisService again =
                Robolectric.buildService(EventUploadAnalysisService.class, upload).create().startCommand(0, 2).get();
        assertTrue(shadowOf(again).isStoppedBySelf());
        assertEquals(1, rows(acctId, "25"));
        assertEquals(uploadedAt, pfc.eventUploadTime());
        home.pause().stop().destroy();
    }

    @Test
    public void weChatAnswersShowTheirToastOrRecordTheShareAndFinish() throws Exception {
        String acctId = String.valueOf(signedIn("open-wechat", "冯雪").acctId);
        // Each pair is a WeChat error code and the toast it must show; 42 is no known code and
        // falls to err_other.
        int[][] answers = {{ERR_AUTH_DENIED, R.string.err_auth_denied}, {ERR_UNSUPPORT, R.string.err_unsupport},
                {ERR_USER_CANCEL, R.string.err_user_cancel}, {ERR_SENT_FAILED, R.string.err_sent_failed},
                {ERR_BAN, R.string.err_ban}, {ERR_COMM, R.string.err_comm}, {42, R.string.err_other}};
        for (int[] answer : answers) {
            ActivityController<WXEntryActivity> screen = weChatAnswers(answer[0]);
            assertEquals(app.getString(answer[1]), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
        ShadowToast.reset();
        // A successful share shows no toast, finishes the screen and stores one type-9 event.
        ActivityController<WXEntryActivity> shared = weChatAnswers(ERR_OK);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(shared.get().isFinishing());
        assertEquals(1, rows(acctId, "9"));
        shared.pause().stop().destroy();
    }

    /** WeChat's answer to a share, sent to the app's entry screen through the SDK's own channel. */
    private ActivityController<WXEntryActivity> weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The answer is written into a bundle, the same way the WeChat SDK delivers it to an app.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The SDK call starts the app's entry screen, and Robolectric queues that intent so the
        // screen can be built from it below.
        assertTrue(MMessageActV2.send(app, args));
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private void push(String json) {
        app.sendBroadcast(new Intent(PushReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("msg_data", json.getBytes(StandardCharsets.UTF_8)));
        // Running the looper lets the receiver and any events it posts finish before the caller
        // checks anything.
        idle(0);
    }

    private void drainStartedServices() {
        // Pops every queued service start, so later checks only see services started afterwards.
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    private static int rows(String acctId, String type) {
        return LitePal.where("acctId = ? and eventType = ?", acctId, type).find(CustomEvent.class).size();
    }

    private static WebSocket socket() {
        try {
            // ws is private, so reflection reads the singleton's current socket; a failed lookup
            // turns into an AssertionError and fails the test.
            Field ws = WsManager.class.getDeclaredField("ws");
            ws.setAccessible(true);
            return (WebSocket) ws.get(WsManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }



    /**
     * Registered with EventBus around a group of pushes, it keeps every event type in the order
     * received.
     */
    public static class Recorder {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventBusEvent event) {
            types.add(event.getType());
        }
    }
}
