/*
 * Drives the feedback screens end to end in Robolectric against a local BackendServer, with a
 * signed-in account. The first test walks the submit form through its validation toasts and a
 * five-image pick, then fails once with no network and retries, and checks what the server
 * received: one suggestion whose file is a zip of screenshots and the app log. The second test
 * seeds two suggestions through MyPresenter, then deletes one from the history list and opens the
 * other's conversation. It checks that a message the user sends, and a later support reply, both
 * show up there. Both tests read the server's records through sentBy.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.daimajia.swipe.SwipeLayout;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.FileUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.CheckContactInfoDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.FeedBackActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.FeedBackDetailActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.FeedBackHistoryActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.FeedBackSuccessActivity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.BackendServer;

import static com.huawei.cloudtwopizza.ar.teamviewer.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackRetriedAfterNoNetworkGoesUpAsOneZipAndOpensTheThanksPage() throws Exception {
        BackendServer server = TestSupport.backend();
        // The log file is written into FileUtil.getAppLog() after external storage is marked
        // mounted. The test later expects this file name as an entry in the uploaded zip.
        BackendServer.Account me = TestSupport.signedIn("open-feedback", "Feed Back");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File logDir = new File(FileUtil.getAppLog());
        logDir.mkdirs();
        Files.write(new File(logDir, "ar_log_20240101.log").toPath(), "a log line\n".getBytes());
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity activity = controller.get();
        EditText content = activity.findViewById(R.id.et_feed_content);
        EditText contact = activity.findViewById(R.id.et_userInfo);
        View submit = activity.findViewById(R.id.btn_submit);

        // An empty content field is rejected first, with the content-error toast.
        TestSupport.click(submit);
        assertEquals(activity.getString(R.string.feedback_content_error_hint), ShadowToast.getTextOfLatestToast());
        content.setText("相机打不开");
        // The counter shows the content's length: the five characters just typed give "5".
        assertEquals("5", text(activity.getWindow().getDecorView(), R.id.tv_count));
        TestSupport.click(submit);
        // Valid content with an empty contact field raises CheckContactInfoDialog instead of
        // submitting. Dismissing it lets the next checks reach the contact validation.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckContactInfoDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Ten digits are rejected as a wrong format.
        contact.setText("1380013800");
        TestSupport.click(submit);
        assertEquals(activity.getString(R.string.incorrect_format), ShadowToast.getTextOfLatestToast());
        // Spaces inside the number give the illegal-characters toast rather than the format one.
        contact.setText("138 0013 8000");
        TestSupport.click(submit);
        assertEquals(activity.getString(R.string.existence_of_illegal_characters), ShadowToast.getTextOfLatestToast());

        TestSupport.click(activity.findViewById(R.id.screenshot_im));
        // The pick request is answered below with five PNGs in one ClipData. The first goes in as
        // a raw URI and the rest are added as items.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(TestSupport.png(cache, "shot1.png", 0))));
        for (int i = 2; i <= 5; i++) picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(TestSupport.png(cache, "shot" + i + ".png", 0))));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        // Only four thumbnails remain out of five returned. The zip assertions below also list
        // only shot1 to shot4, so the fifth image is dropped. The add button hides once the list
        // is full.
        assertEquals(View.GONE, activity.findViewById(R.id.screenshot_im).getVisibility());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.screenshot_re)).getAdapter().getItemCount());

        // the contact prompt came once: now an empty contact goes; the first try finds no network
        ((CheckBox) activity.findViewById(R.id.push_chx)).setChecked(true);
        contact.setText("");
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the first submit fail. The saved info is restored before the
        // second submit, which must then succeed.
        shadowOf(network).setActiveNetworkInfo(null);
        TestSupport.click(submit);
        shadowOf(network).setActiveNetworkInfo(connected);
        TestSupport.click(submit);
        // Submitting ends the form activity, and the thanks page must have been started from it.
        TestSupport.waitUntil(activity::isFinishing);
        assertNotNull(TestSupport.started(activity, FeedBackSuccessActivity.class));
        // After the failed first try, index 0 is expected to be the one upload.
        BackendServer.Suggestion sent = sentBy(server, me).get(0);
        assertEquals("相机打不开", sent.content);
        List<String> entries = new ArrayList<>();
        // The upload's bytes are read as a zip, and every entry name is collected in stream order.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(sent.file))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) entries.add(e.getName());
        }
        // Screenshots come first, in the order they were picked. The log file follows somewhere
        // after them.
        assertEquals(Arrays.asList("shot1.png", "shot2.png", "shot3.png", "shot4.png"), entries.subList(0, 4));
        assertTrue(entries.contains("ar_log_20240101.log"));
        // No entry name repeats, so the retry did not add the attachments a second time.
        assertEquals(new HashSet<>(entries).size(), entries.size());
        // Building the zip left no .zip file behind in the log directory.
        assertEquals(0, logDir.list((dir, name) -> name.endsWith(".zip")).length);
        controller.pause().stop().destroy();
    }

    @Test
    public void historyDeletesOneSuggestionAndOpensTheConversationOfAnother() throws Exception {
        BackendServer server = TestSupport.backend();
        BackendServer.Account me = TestSupport.signedIn("open-feedback-history", "Hi Story");
        // Two suggestions are created through the presenter, and only the newer one gets a support
        // reply.
        int older = suggest(server, me, "摄像头黑屏");
        server.supportReply(suggest(server, me, "画面卡顿"), "已优化");
        ActivityController<FeedBackHistoryActivity> history = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup();
        RecyclerView list = history.get().findViewById(R.id.feed_empty_re);
        // The history list loads asynchronously, so the test waits until both rows are laid out.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        // Position 0 holds the newer suggestion, so the list runs newest first.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("画面卡顿", text(newest, R.id.feed_history_title));
        assertEquals("已优化", text(newest, R.id.feed_history_content));
        // The time column shows only the date part of the server's gmtCreate, the text before the
        // first space.
        assertEquals(sentBy(server, me).get(1).gmtCreate.split(" ")[0], text(newest, R.id.feed_history_time));
        // The older suggestion has no reply, so its reply line is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.feed_history_content).getVisibility());
        ((SwipeLayout) newest).open();
        // Delete is tapped on the swiped-open row. The list and the server must each drop to one
        // suggestion.
        newest.findViewById(R.id.tv_delete).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, sentBy(server, me).size());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.station_msg_item_layout).performClick();
        Intent open = shadowOf(history.get()).getNextStartedActivity();
        // Tapping the remaining row opens the detail screen with the older suggestion's id as the
        // "id" int extra.
        assertEquals(older, open.getIntExtra("id", -1));

        ActivityController<FeedBackDetailActivity> controller = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup();
        FeedBackDetailActivity activity = controller.get();
        RecyclerView talk = activity.findViewById(R.id.recycle_feed_message);
        EditText input = activity.findViewById(R.id.et_content);
        // The conversation starts with a single row, the suggestion itself.
        TestSupport.waitUntil(() -> talk.getChildCount() == 1);
        // Input made only of spaces sends nothing. The next send of real text is what brings the
        // count to two.
        input.setText("   ");
        TestSupport.click(activity.findViewById(R.id.rl_send));
        input.setText("重启后还是黑屏");
        TestSupport.click(activity.findViewById(R.id.rl_send));
        TestSupport.waitUntil(() -> talk.getChildCount() == 2);
        // The reply is added on the server side only. Idling five seconds lets the screen fetch it
        // without any user action.
        server.supportReply(older, "请检查相机权限");
        TestSupport.idle(5000);
        TestSupport.waitUntil(() -> talk.getChildCount() == 3);
        View mine = talk.findViewHolderForAdapterPosition(1).itemView;
        View support = talk.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("重启后还是黑屏", text(mine, R.id.tv_messageContent));
        // The user's own message carries the right-hand head icon, and support's reply carries the
        // left-hand one.
        assertNotNull(mine.findViewById(R.id.img_my_headIcon_right));
        assertEquals("请检查相机权限", text(support, R.id.tv_messageContent));
        assertNotNull(support.findViewById(R.id.img_my_headIcon_left));
        controller.pause().stop().destroy();
        history.pause().stop().destroy();
    }

    /** A suggestion sent by the app's presenter with no attachment; its id. */
    private static int suggest(BackendServer server, BackendServer.Account me, String content) throws Exception {
        // A RecordingView captures the presenter's callback, so the result code can be read after
        // feedBack returns.
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        // The zip path points into the cache directory, and the list of images passed along is
        // empty.
        String zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.zip").getPath();
        new MyPresenter(view).feedBack(new ArrayList<>(), zip, content, "");
        assertEquals(200, view.result(MyPresenter.ACTION_FEEDBACK, HttpBaseResult.class).getResultCode());
        List<BackendServer.Suggestion> sent = sentBy(server, me);
        // The account's last suggestion in server order is taken as the one just created.
        return sent.get(sent.size() - 1).id;
    }

    /**
     * Filters all of the server's suggestions down to one account's, keeping the server's order.
     * The history test relies on that order when it reads index 1.
     */
    private static List<BackendServer.Suggestion> sentBy(BackendServer server, BackendServer.Account account) {
        List<BackendServer.Suggestion> sent = new ArrayList<>();
        for (BackendServer.Suggestion s : server.suggestions()) if (s.acctId == account.acctId) sent.add(s);
        return sent;
    }

}
