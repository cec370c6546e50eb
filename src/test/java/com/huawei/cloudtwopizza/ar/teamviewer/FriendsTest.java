/*
 * Exercises the friend features in Robolectric against a local BackendServer. The features are
 * searching and adding by ID, answering incoming requests, the user's own QR code and its sharing,
 * scanning a friend's code, and pushed friend requests that open a dialog while the app is in
 * front. Each test calls signIn first, which fills the shared server and me fields. Every activity
 * is built through build, which records its controller in screens. The @After method then destroys
 * each recorded activity and clears the HMS open-id property. The helpers also send the push
 * broadcast the app receives, count guide dialogs, and decode a QR bitmap with ZXing.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperGuideDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.CustomEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.AddFriendActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.AuthorizationDialogActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode.MyQRcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.scanner.ScanQrcodeActivity;
import com.huawei.hms.support.api.push.PushReceiver;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.runFor;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.started;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.text;
import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Set by signIn. Tests read friendships straight from me.friends and requests from server.
     */
    private BackendServer server;
    private BackendServer.Account me;
    /**
     * Every controller made in a test, whether through build or added by hand, so tearDown can
     * pause, stop and destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // Clears the open-id system property so the next test does not start with it still set.
        System.clearProperty(HMSAgent.PROP_OPEN_ID);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void addFriendSearchesAddsAndAnswersRequests() throws Exception {
        signIn("open-fr-add");
        BackendServer.Account han = server.signUp("open-fr-add-han", "韩梅梅");
        BackendServer.Account lucy = server.signUp("open-fr-lucy", "Lucy");
        BackendServer.Account tom = server.signUp("open-fr-tom", "Tom");
        // Lucy, then Tom, send requests to me before any screen opens, so the requests list has
        // two rows when it loads.
        server.requestFriend(lucy.acctId, me.acctId, false);
        server.requestFriend(tom.acctId, me.acctId, false);
        HomeActivity home = build(HomeActivity.class, null);
        TestSupport.click(home.findViewById(R.id.ll_add_contact));
        AddFriendActivity add = build(AddFriendActivity.class, started(home, AddFriendActivity.class));
        assertEquals("我的ID号：" + me.acctCd, text(add.getWindow().getDecorView(), R.id.tv_my_acccd));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_ar_helper).getVisibility());
        // The guide dialog appears on this first visit. The end of the test opens the screen again
        // and expects the count to stay at one.
        assertEquals(1, guides());

        RecyclerView requests = add.findViewById(R.id.rv_request);
        waitUntil(() -> requests.getChildCount() == 2);
        // Tom's later request sits at row 0, so requests are listed newest first.
        assertEquals("Tom", text(requests.getChildAt(0), R.id.tv_user));
        requests.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        // Refusing and accepting each change the row's status text in place rather than removing
        // the row. Only the accept creates a friendship on the server.
        waitUntil(() -> add.getString(R.string.add_request_contact_refused).equals(text(requests.getChildAt(0), R.id.tv_type)));
        requests.getChildAt(1).findViewById(R.id.tv_accept).performClick();
        waitUntil(() -> add.getString(R.string.add_request_search_added).equals(text(requests.getChildAt(1), R.id.tv_type)));
        assertTrue(me.friends.containsKey(lucy.acctId));
        assertFalse(me.friends.containsKey(tom.acctId));
        RecyclerView contacts = home.findViewById(R.id.rc_list);
        // The home contacts list refreshes to show the accepted friend alone.
        waitUntil(() -> contacts.getChildCount() == 1 && "Lucy".equals(text(contacts.getChildAt(0), R.id.tv_user)));

        EditText box = add.findViewById(R.id.ed_search);
        RecyclerView results = add.findViewById(R.id.rv_searchList);
        // A search of only spaces is checked not to produce the search-failed toast.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        runFor(500);
        assertNotEquals(add.getString(R.string.search_friend_failed), ShadowToast.getTextOfLatestToast());
        box.setText(han.acctCd);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> results.getChildCount() == 1);
        assertEquals("韩梅梅", text(results.getChildAt(0), R.id.tv_user));
        results.getChildAt(0).findViewById(R.id.tv_add).performClick();
        waitUntil(() -> add.getString(R.string.add_request_search_sended).equals(text(results.getChildAt(0), R.id.tv_add)));
        assertEquals(add.getString(R.string.add_friend_request), ShadowToast.getTextOfLatestToast());
        // The server must hold a request from me to Han with type "1".
        assertTrue(server.friendRequests().stream().anyMatch(q -> q.from == me.acctId && q.to == han.acctId && "1".equals(q.type)));
        // the row of an addable account, shown next for a friend, takes no add tap
        for (BackendServer.Account shown : new BackendServer.Account[] {tom, lucy}) {
            box.setText(shown.acctCd);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitUntil(() -> shown.nickName.equals(text(results.getChildAt(0), R.id.tv_user)));
        }
        // By now Lucy, already a friend, is the result shown. Tapping her row's add control must
        // raise no toast at all.
        int toasts = ShadowToast.shownToastCount();
        results.getChildAt(0).findViewById(R.id.tv_add).performClick();
        runFor(500);
        assertEquals(toasts, ShadowToast.shownToastCount());

        build(AddFriendActivity.class, null);
        // A second visit must not show the guide again, so the count is still one.
        assertEquals("the guide shows once", 1, guides());
    }

    @Test
    public void myQrCodeEncodesTheIdAndSharesBySms() throws Exception {
        signIn("open-fr-qr");
        MyQRcodeActivity qr = build(MyQRcodeActivity.class, null);
        // The nickname comes from signIn, which signs in as "李雷".
        assertEquals("李雷", text(qr.getWindow().getDecorView(), R.id.tv_nickName));
        assertEquals("ID：" + me.acctCd, text(qr.getWindow().getDecorView(), R.id.tv_id));
        ImageView code = qr.findViewById(R.id.img_qrcode);
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        // The bitmap shown is decoded back, and it must hold exactly the account code.
        assertEquals(me.acctCd, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        TestSupport.click(qr.findViewById(R.id.tv_share_message));
        Intent sms = shadowOf(qr).getNextStartedActivity();
        // The SMS share opens ACTION_SENDTO with smsto:1. Action and data are joined so one
        // assertion checks both.
        assertEquals(Intent.ACTION_SENDTO + " smsto:1", sms.getAction() + " " + sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("http://share.example/static/ardownload.html"));
        // The SMS share also stores one CustomEvent with eventType "8" through LitePal.
        assertEquals(1, LitePal.where("eventType = ?", "8").find(CustomEvent.class).size());

        // WeChat is not installed here: its check answers, and no share window opens
        TestSupport.click(qr.findViewById(R.id.tv_share_wechat));
        // Only the not-installed toast appears, and the app records no popup window.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(qr.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void scanningAFriendsCodeAddsThemAndAnUnknownCodeScansAgain() throws Exception {
        signIn("open-fr-scan");
        BackendServer.Account han = server.signUp("open-fr-scan-han", "韩梅梅");
        // Camera and storage permissions are granted before the scan screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanQrcodeActivity scan = build(ScanQrcodeActivity.class, null);
        ZXingView camera = scan.findViewById(R.id.zxingview);

        // decodeImage returns the text it read. An unknown code only shows a toast and leaves the
        // scanner open for another try.
        assertEquals("999999", camera.decodeImage(QRCodeEncoder.syncEncodeQRCode("999999", 400)));
        waitUntil(() -> "好友二维码不对哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(han.acctCd, camera.decodeImage(QRCodeEncoder.syncEncodeQRCode(han.acctCd, 400)));
        // A real account code closes the scanner and starts AddFriendActivity. That screen adds
        // the friend, shows the success toast and closes itself.
        waitUntil(scan::isFinishing);

        AddFriendActivity add = build(AddFriendActivity.class, started(scan, AddFriendActivity.class));
        waitUntil(add::isFinishing);
        assertEquals(add.getString(R.string.add_friend_sucess), ShadowToast.getTextOfLatestToast());
        assertTrue(me.friends.containsKey(han.acctId));
    }

    @Test
    public void aPushedFriendRequestPopsUpWhileTheAppIsInFront() throws Exception {
        signIn("open-fr-push");
        BackendServer.Account lucy = server.signUp("open-fr-push-lucy", "Lucy");
        BackendServer.Account tom = server.signUp("open-fr-push-tom", "Tom");
        BackendServer.Account jim = server.signUp("open-fr-push-jim", "Jim");
        // Lucy's request exists on the server before the push, so the pushed message refers to a
        // pending request.
        server.requestFriend(lucy.acctId, me.acctId, false);
        HomeActivity home = build(HomeActivity.class, null);

        push(lucy);
        View contactsTab = home.getSupportFragmentManager().getFragments().get(0).getView();
        // The push lights the dot on the first fragment of home, and it also starts
        // AuthorizationDialogActivity.
        assertEquals(View.VISIBLE, contactsTab.findViewById(R.id.v_dotview).getVisibility());
        // The dialog is built from the intent the push started and added to screens by hand, since
        // build is not used here.
        ActivityController<AuthorizationDialogActivity> dialog = Robolectric.buildActivity(AuthorizationDialogActivity.class,
                TestSupport.startedActivity(AuthorizationDialogActivity.class)).setup();
        screens.add(dialog);
        RecyclerView rows = dialog.get().findViewById(R.id.rc_message);
        waitUntil(() -> rows.getChildCount() == 1);

        // Each further push reaches the already-open dialog through newIntent. Rows build up in
        // arrival order: Lucy, Tom, Jim.
        for (BackendServer.Account next : new BackendServer.Account[] {tom, jim}) {
            server.requestFriend(next.acctId, me.acctId, false);
            push(next);
            dialog.newIntent(TestSupport.startedActivity(AuthorizationDialogActivity.class));
        }
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("Tom", text(rows.getChildAt(1), R.id.tv_account));
        // Lucy accepted, then Tom ignored before the answer: the answer takes Lucy's row
        rows.getChildAt(0).findViewById(R.id.tv_accept).performClick();
        rows.getChildAt(1).findViewById(R.id.tv_ignore).performClick();
        // Both taps leave only Jim's row.
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("Jim", text(rows.getChildAt(0), R.id.tv_account));

        rows.getChildAt(0).findViewById(R.id.tv_accept).performClick();
        // Answering the last row closes the dialog.
        waitUntil(dialog.get()::isFinishing);
        assertTrue(me.friends.containsKey(lucy.acctId));
        // the ignored request stays pending, and so does its dot
        assertFalse(me.friends.containsKey(tom.acctId));
        // The pending-push flag stays set because Tom's request was not answered.
        assertTrue(GlobalHandle.getInstance().getPfcGlobal().pushFridensMessage());
        RecyclerView contacts = home.findViewById(R.id.rc_list);
        // The contacts list ends with two friends, Lucy and Jim.
        waitUntil(() -> contacts.getChildCount() == 2);
    }

    // ---- helpers ----

    private void signIn(String openId) throws Exception {
        // Also creates a fresh backend for the test, signed in as "李雷" with the given open id.
        server = TestSupport.backend();
        me = TestSupport.signedInOnPhone(openId, "李雷");
    }

    private <T extends android.app.Activity> T build(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume. A null intent is passed
        // through as given.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The HMS push pass-through message of a friend request (type 1, the requester as data). */
    private static void push(BackendServer.Account from) {
        // Message fields are joined into JSON by hand, with type 1 and the requester's acctId,
        // acctCd and nickName under "data".
        String message = "{\"type\":1,\"data\":{\"acctId\":" + from.acctId + ",\"acctCd\":\"" + from.acctCd
                + "\",\"nickName\":\"" + from.nickName + "\"}}";
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package and carries the message as UTF-8 bytes
        // under "msg_data".
        app.sendBroadcast(new Intent(PushReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("msg_data", message.getBytes(StandardCharsets.UTF_8)));
        // The looper is idled before returning, so callers check the outcome after the receiver
        // has had a chance to run.
        TestSupport.idle(0);
    }

    private static long guides() {
        // Counts every ArHelperGuideDialog among the dialogs Robolectric has recorded as shown.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ArHelperGuideDialog).count();
    }

    private static String decode(Bitmap b) throws Exception {
        // Pixels are copied row by row with a stride of the width into one w×h array. That array
        // feeds the luminance source, the binarizer and the reader. MultiFormatReader throws if it
        // finds no code.
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }
}
