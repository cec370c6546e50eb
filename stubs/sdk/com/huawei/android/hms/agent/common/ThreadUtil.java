/*
 * Stand-in for the HMS Agent kit's ThreadUtil (HMS Agent source, not served by any registry):
 * runs tasks on a background thread pool.
 */
package com.huawei.android.hms.agent.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public enum ThreadUtil {
    INST;

    private final AtomicInteger count = new AtomicInteger();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "hms-agent-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public void excute(Runnable runnable) {
        executor.execute(runnable);
    }
}
