/*
 * Robolectric tests of the contacts tab, local search and contact detail, run against the local
 * BackendServer and, in one test, against a short-lived HttpServer. Each test signs in, makes
 * friends on the server, and then calls startHome, which builds HomeActivity and waits until the
 * list has the expected number of rows. row(), popup() and dot() then read list rows, the latest
 * popup window and the online-state dot. The fields hold the current test's state: list points at
 * home's list until the search test points it at the search list. tearDown destroys home, so every
 * test must have called startHome.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.findlocalfriend.LocalSearchActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.AddFriendActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.ContactDetailActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.ContactFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode.MyQRcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.scanner.ScanQrcodeActivity;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.runFor;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.started;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.text;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private BackendServer server;
    private BackendServer.Account me;
    private ActivityController<HomeActivity> home;
    private RecyclerView list;

    @After
    public void tearDown() {
        System.clearProperty(HMSAgent.PROP_OPEN_ID);
        ActivityConstant.activityMap.clear();
        // home is set by startHome; a test that fails before calling it leaves it null here.
        home.pause().stop().destroy();
    }

    @Test
    public void contactsTabListsCachesRefreshesAndDeletesFriends() throws Exception {
        signIn("open-ct-tab");
        BackendServer.Account han = friend("open-ct-han", "韩梅梅");
        // A lastSync of 0 makes this friend offline, which row(1)'s offline dot shows.
        friend("open-ct-lucy", "Lucy").lastSync = 0;
        // This accepted request adds a third row, whose delete is refused below.
        server.requestFriend(me.acctId, 111, true);
        startHome(3);
        assertEquals("韩梅梅", text(row(0), R.id.tv_user));
        assertEquals("ID：" + han.acctCd, text(row(0), R.id.tv_id));
        assertEquals(R.drawable.state_online_bg, dot(row(0)));
        assertEquals(R.drawable.state_offline_bg, dot(row(1)));
        waitUntil(() -> home.get().findViewById(R.id.questionnaire).getVisibility() == View.VISIBLE);
        // The contacts cached in preferences hold all three rows.
        GetContactsResultEntity cached = GlobalHandle.getInstance().getPfcGlobal().getContacts();
        assertEquals(3, cached.getData().size());
        assertEquals(ContactEntity.ONLINE_STATE_OFFLINE, cached.getData().get(0).getOnlineStatus());

        // The third row's delete only shows the forever-friend toast; the first row's delete asks
        // for confirmation in a popup.
        row(2).findViewById(R.id.tv_delete).performClick();
        assertEquals(home.get().getString(R.string.ar_helper_forever_friend), ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.tv_delete).performClick();
        popup().findViewById(R.id.dialog_confirm).performClick();
        waitUntil(() -> list.getChildCount() == 2);
        assertFalse(me.friends.containsKey(han.acctId));

        friend("open-ct-lily", "Lily");
        ((ContactFragment) home.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitUntil(() -> list.getChildCount() == 3);

        // The right-hand menu's entries in order, each matched to the activity it starts.
        Class<?>[] menu = {AddFriendActivity.class, ScanQrcodeActivity.class, MyQRcodeActivity.class};
        for (int i = 0; i < menu.length; i++) {
            TestSupport.click(home.get().findViewById(R.id.ll_right));
            ((ViewGroup) popup().findViewById(R.id.ll_container)).getChildAt(i).performClick();
            assertNotNull(started(home.get(), menu[i]));
        }
    }

    @Test
    public void offlineTheBannerShowsAndTheCachedListStays() throws Exception {
        signIn("open-ct-offline");
        friend("open-ct-off-han", "韩梅梅");
        startHome(1);
        View banner = home.get().findViewById(R.id.fl_net_error);
        // The current network is kept so it can be restored.
        NetworkInfo wifi = home.get().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home.get()).getNextStartedActivity().getAction());
        network(wifi);
        assertEquals(View.GONE, banner.getVisibility());
        network(null);
        home.pause().stop().destroy();

        // A new home while offline: the list comes from the contacts the first home cached, shown
        // offline.
        startHome(1);
        assertEquals("韩梅梅", text(row(0), R.id.tv_user));
        assertEquals(R.drawable.state_offline_bg, dot(row(0)));
        // the helper is none of the cached contacts, so its entry shows
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.kefu).getVisibility());
    }

    @Test
    public void aServerThatOmitsTheStateOrFailsTheAwardCheckBreaksNothing() throws Exception {
        AtomicInteger awardChecks = new AtomicInteger();
        // A real avatar address on the local backend, for the friend row served below.
        String avatar = TestSupport.backend().apiUrl().replace("api/", "files/avatar.png");
        // Port 0 takes any free port on the loopback address.
        HttpServer odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        odd.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Counts the award checks, which get only a 500 below.
            awardChecks.addAndGet(path.endsWith("judgementAward") ? 1 : 0);
            // getFriends returns one friend with no online state; every other answered path gets
            // an empty data array.
            byte[] body = ("{\"resultCode\":200,\"data\":[" + (path.endsWith("getFriends")
                    ? "{\"id\":7,\"acctCd\":\"100007\",\"nickName\":\"韩梅梅\",\"avatar\":\"" + avatar + "\"}" : "") + "]}").getBytes(StandardCharsets.UTF_8);
            boolean answered = path.endsWith("getFriends") || path.endsWith("call/history");
            // Paths other than getFriends and call/history get a 500 with length -1, meaning no
            // body.
            ex.sendResponseHeaders(answered ? 200 : 500, answered ? body.length : -1);
            ex.getResponseBody().write(answered ? body : new byte[0]);
            ex.close();
        });
        odd.start();
        try {
            signIn("open-ct-odd");
            // Points the app's requests at this server instead of the backend.
            System.setProperty(HttpPresenter.HOST_PROPERTY, "http://localhost:" + odd.getAddress().getPort() + "/api/");
            ActivityConstant.activityMap.put(1, new ActivityInfo.DataBean());
            startHome(1);
            // A friend whose state is missing still shows the online dot, in the list and in the
            // detail.
            assertEquals(R.drawable.state_online_bg, dot(row(0)));
            Activity detail = detail(row(0));
            assertEquals(R.drawable.state_online_bg, dot(detail.getWindow().getDecorView()));
            // The empty call history shows the no-log view.
            waitUntil(() -> detail.findViewById(R.id.ll_no_log).getVisibility() == View.VISIBLE);

            // a failed award check is sent again once, not for ever
            waitUntil(() -> awardChecks.get() > 0);
            // After a second, no further checks may come in the next second.
            runFor(1000);
            int settled = awardChecks.get();
            runFor(1000);
            assertEquals(settled, awardChecks.get());
        } finally {
            odd.stop(0);
            TestSupport.backend();
        }
    }

    @Test
    public void localSearchFiltersAsTypedAndItsRowsOpenDetailOrDelete() throws Exception {
        signIn("open-ct-search");
        BackendServer.Account han = friend("open-ct-s-han", "韩梅梅");
        // me.friends maps a friend's id to this account's remark, so this friend shows under the
        // remark.
        me.friends.put(friend("open-ct-s-lucy", "Lucy").acctId, "露西");
        startHome(2);
        TestSupport.click(home.get().findViewById(R.id.rl_search));
        Activity search = Robolectric.buildActivity(LocalSearchActivity.class,
                started(home.get(), LocalSearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.ed_search);
        list = search.findViewById(R.id.rc_list);
        // Pairs of typed text and the one row it must leave: a remark, an id code, and part of a
        // nickname.
        String[][] typed = {{"露", "露西"}, {han.acctCd, "韩梅梅"}, {"梅梅", "韩梅梅"}};
        for (String[] t : typed) {
            box.setText(t[0]);
            waitUntil(() -> list.getChildCount() == 1 && t[1].equals(text(row(0), R.id.tv_user)));
        }
        // No match empties the list and shows the not-found toast.
        box.setText("王五");
        waitUntil(() -> list.getChildCount() == 0);
        assertEquals(search.getString(R.string.user_is_not_exsit), ShadowToast.getTextOfLatestToast());

        box.setText("韩");
        waitUntil(() -> list.getChildCount() == 1);
        row(0).findViewById(R.id.iv_avator).performClick();
        Intent detail = started(search, ContactDetailActivity.class);
        // The detail intent carries the tapped contact under "data_contact_key".
        assertEquals(han.acctId, ((ContactEntity) detail.getParcelableExtra("data_contact_key")).getId());
        row(0).findViewById(R.id.tv_delete).performClick();
        popup().findViewById(R.id.dialog_confirm).performClick();
        waitUntil(() -> list.getChildCount() == 0);
        assertFalse(me.friends.containsKey(han.acctId));
        // The deleted contact stays out of the list when typed again.
        box.setText("韩梅");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void contactDetailShowsTheCallsWithThatContactAndEditsTheRemark() throws Exception {
        signIn("open-ct-detail");
        BackendServer.Account han = friend("open-ct-d-han", "韩梅梅");
        // The shared start of each event's JSON, with this contact calling this account.
        String call = "{\"fromAcctId\":" + han.acctId + ",\"toAcctId\":" + me.acctId + ",\"event\":";
        callEvent(call + "1}");
        // Event 3 with a callTime of 65 s is shown as 1 minute 5 seconds; the detail lists a
        // single record for the two events.
        callEvent(call + "3,\"callTime\":65}");
        startHome(1);
        Activity hanDetail = detail(row(0));
        assertEquals("ID：" + han.acctCd, text(hanDetail.getWindow().getDecorView(), R.id.tv_id));
        RecyclerView records = hanDetail.findViewById(R.id.rc_record);
        waitUntil(() -> records.getChildCount() == 1);
        assertEquals("1分5秒", text(records.getChildAt(0), R.id.tv_time));

        // An empty remark is refused with a toast and a remark of "小韩" is then saved, on the
        // server and in the list too.
        for (String remark : new String[] {"", "小韩"}) {
            TestSupport.click(hanDetail.findViewById(R.id.ll_remark));
            ((EditText) popup().findViewById(R.id.et_input)).setText(remark);
            popup().findViewById(R.id.dialog_confirm).performClick();
        }
        assertEquals(hanDetail.getString(R.string.contact_reamrk_input_empty_error), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "小韩".equals(text(hanDetail.getWindow().getDecorView(), R.id.tv_user)));
        assertEquals("小韩", me.friends.get(han.acctId));
        waitUntil(() -> "小韩".equals(text(row(0), R.id.tv_user)));

        // opened without its contact: the screen says so, and its remark row does nothing
        Activity none = Robolectric.buildActivity(ContactDetailActivity.class).setup().get();
        TestSupport.click(none.findViewById(R.id.ll_remark));
        assertEquals(none.getString(R.string.contact_data_empty_error), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void signIn(String openId) throws Exception {
        server = TestSupport.backend();
        me = TestSupport.signedInOnPhone(openId, "李雷");
    }

    private BackendServer.Account friend(String openId, String name) {
        BackendServer.Account a = server.signUp(openId, name);
        // Requested and accepted at once.
        server.requestFriend(a.acctId, me.acctId, true);
        return a;
    }

    private void startHome(int rows) throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        list = home.get().findViewById(R.id.rc_list);
        waitUntil(() -> list.getChildCount() == rows);
    }

    private Activity detail(View row) {
        row.findViewById(R.id.iv_avator).performClick();
        return Robolectric.buildActivity(ContactDetailActivity.class, started(home.get(), ContactDetailActivity.class)).setup().get();
    }

    private View row(int i) {
        return list.getChildAt(i);
    }

    private static int dot(View parent) {
        // The resource the state dot's background drawable was created from.
        return shadowOf(parent.findViewById(R.id.v_state).getBackground()).getCreatedFromResId();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void network(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // The broadcast tells the app's receivers that the network changed, and idling the looper
        // delivers it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call event as the caller's phone posts it. */
    private void callEvent(String json) throws Exception {
        // Posted straight to the backend's call event endpoint, as the caller's phone would post
        // it.
        new OkHttpClient().newCall(new Request.Builder().url(server.apiUrl() + "arassist/v1/call/event")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }
}
