package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: waiting on the paused main looper, and a view that records results. */
final class TestSupport {

    private static BackendServer backend;

    private TestSupport() {
    }

    /**
     * The backend stand-in, started once for the test JVM (the app reads the socket URL once);
     * the app's URL settings point at it. Tests make their own accounts, so state they share
     * doesn't meet.
     */
    static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start();
        }
        System.setProperty(HttpPresenter.HOST_PROPERTY, backend.apiUrl());
        System.setProperty("teamviewer.ws.url", backend.wsUrl());
        return backend;
    }

    /** A new account on the backend, stored in the app as signed in and synced (sign-in's result). */
    static BackendServer.Account signedIn(String openId, String name) throws IOException {
        BackendServer.Account account = backend().signUp(openId, name);
        PfcGlobal pfc = GlobalHandle.getInstance().getPfcGlobal();
        pfc.saveLoginInfo(new SignInHuaweiId(openId, openId, name, ""));
        AccountEntity synced = new AccountEntity();
        synced.setAcctId(String.valueOf(account.acctId));
        synced.setAcctCd(account.acctCd);
        pfc.saveSyncAccount(synced);
        return account;
    }

    /** Runs the main looper's due tasks until the condition holds; fails after 20 s (a slow machine). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Clicks a view bound with ButterKnife's @OnClick. Its DebouncingOnClickListener ignores clicks
     * while a static flag is off until the main looper runs its re-enable post; a click whose post
     * never ran (a test ended, or no idle since) would leave later clicks ignored, so the flag is
     * set back first.
     */
    static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The latest activity start of that class (the starts after it are dropped); null when none. */
    static Intent startedActivity(Class<?> type) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The text of a TextView in a dialog. */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A presenter's view that keeps each action's success result and failure message. */
    static final class RecordingView implements IFoundView {
        final Map<String, Object> successes = new ConcurrentHashMap<>();
        final Map<String, String> failures = new ConcurrentHashMap<>();

        /** Waits for the action's success and returns its result, failing on its failure. */
        <T> T result(String action, Class<T> type) throws InterruptedException {
            waitUntil(() -> successes.containsKey(action) || failures.containsKey(action));
            if (failures.containsKey(action)) {
                throw new AssertionError(action + " failed: " + failures.get(action));
            }
            return type.cast(successes.remove(action));
        }

        @Override
        public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void start(String path, String loading, boolean cancel) {
        }

        @Override
        public void onFail(String path, String fail) {
            failures.put(path, String.valueOf(fail));
        }

        @Override
        public void onFinish(String path) {
        }

        @Override
        public void onProgress(String path, long current, long total) {
        }

        @Override
        public void onSuccess(String path, Object t) {
            successes.put(path, t);
        }
    }

    /**
     * Stored preferences as a new install has them: GlobalHandle is a JVM-wide singleton whose
     * PfcGlobal keeps the SharedPreferences (and cached contacts) of the application it first
     * met, so values stored in earlier tests would carry over. Call before storing anything.
     */
    static void freshPreferences() {
        try {
            Field instance = GlobalHandle.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper's tasks due within the next ms of its clock. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** HomeActivity built through its lifecycle, the HMS stand-in signing in as openId (null: nobody). */
    static ActivityController<HomeActivity> home(String openId, String name) {
        if (openId == null) {
            System.clearProperty(HMSAgent.PROP_OPEN_ID);
        } else {
            System.setProperty(HMSAgent.PROP_OPEN_ID, openId);
            System.setProperty(HMSAgent.PROP_DISPLAY_NAME, name);
        }
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The text of the TextView with that id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A small PNG written into folder (made if missing); modified: its time stamp, 0 for now. */
    static File png(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (modified > 0) {
            file.setLastModified(modified);
        }
        return file;
    }

    /** The first screen of that class among those the activity started since last asked, or null. */
    static Intent started(Activity activity, Class<?> screen) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Runs the main looper's due tasks for this long (answers from other threads come meanwhile). */
    static void runFor(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The start requests made so far for that service class (the other services' are dropped). */
    static List<Intent> startedServices(Class<?> type) {
        List<Intent> list = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                list.add(intent);
            }
        }
        return list;
    }

    /** Delivers the start requests to one instance of the service, as Android does. */
    static <T extends Service> ServiceController<T> runService(Class<T> type, List<Intent> intents) {
        if (intents.isEmpty()) {
            throw new AssertionError("no start of " + type.getSimpleName());
        }
        ServiceController<T> controller = Robolectric.buildService(type).create();
        for (int i = 0; i < intents.size(); i++) {
            controller.withIntent(intents.get(i)).startCommand(0, i + 1);
        }
        return controller;
    }

    /** As waitUntil, moving the main looper's clock on as well (delayed posts, e.g. retries); 10 s. */
    static void waitAdvancing(BooleanSupplier condition) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            idle(500);
        }
    }

    /**
     * A fresh install signed in and synced as a new account, which the HMS stand-in signs in as
     * too (HomeActivity's sign-in check then keeps it); clear HMSAgent.PROP_OPEN_ID afterwards.
     */
    static BackendServer.Account signedInOnPhone(String openId, String name) throws IOException {
        freshPreferences();
        System.setProperty(HMSAgent.PROP_OPEN_ID, openId);
        System.setProperty(HMSAgent.PROP_DISPLAY_NAME, name);
        return signedIn(openId, name);
    }
}
