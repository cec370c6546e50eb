package com.huawei.cloudtwopizza.ar.teamviewer;

import android.content.Context;
import android.os.Looper;

import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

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

    /** Runs the main looper's due tasks until the condition holds; fails after 5 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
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
}
