package com.huawei.cloudtwopizza.ar.teamviewer;

import android.content.Context;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: waiting on the paused main looper, and a view that records results. */
final class TestSupport {

    private TestSupport() {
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
