/*
 * Stand-in for LitePal 2.0.x's FindMultiExecutor (org.litepal, not served by any registry): holds a
 * pending async find; listen() runs it on a worker thread and hands the rows to the callback on the
 * main thread. A failed query is logged and reported to no one, as in LitePal (where it throws on
 * the worker thread).
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor {
    private static final String TAG = "LitePal";
    private final Callable<List<?>> mQuery;

    public FindMultiExecutor(Callable<List<?>> query) {
        mQuery = query;
    }

    public void listen(final FindMultiCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<?> result;
                try {
                    result = mQuery.call();
                } catch (Exception e) {
                    Log.e(TAG, "async find failed", e);
                    return;
                }
                if (callback != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(result);
                        }
                    });
                }
            }
        }, "litepal-find").start();
    }
}
