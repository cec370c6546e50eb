/*
 * Adapts an RxJava subscriber to the IFoundView request callbacks for one path. onStart reports
 * the start, each item and any error report a finish, and an error also reports a failure message.
 * Every view call goes through the presenter and is wrapped, so exceptions are only logged,
 * including those from a presenter whose view was cleared.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;

import io.reactivex.subscribers.DisposableSubscriber;

public class FoundSubscriber<T> extends DisposableSubscriber<T> {
    private FoundPresenter presenter;
    private boolean cancel;
    private String path;
    private String loading;

    public FoundSubscriber(@NonNull FoundPresenter presenter, @NonNull String path) {
        // Uses the built-in loading text and marks the request as not cancellable.
        this(presenter, path, "正在加载中...", false);
    }

    public FoundSubscriber(@NonNull FoundPresenter presenter, @NonNull String path, String loading, boolean cancel) {
        this.presenter = presenter;
        this.path = path;
        this.loading = loading;
        this.cancel = cancel;
    }

    @Override
    protected void onStart() {
        // super.onStart requests an unbounded number of items from upstream.
        super.onStart();
        try {
            presenter().getIView().start(path, loading, cancel);
        } catch (Exception e) {
            FoundLog.e(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        // The item itself is ignored here. The view only learns that the request finished, once
        // for each item.
        sendFinish();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        sendFinish();

        // A throwable with a null or empty message falls back to the default text; a bare
        // NullPointerException, for example, shows the default.
        String msg = defaultErrorMsg();
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            msg = t.getMessage();
        }
        sendFail(msg);
    }

    private void sendFinish() {
        try {
            presenter().getIView().onFinish(path);
        } catch (Exception e) {
            FoundLog.e(e.getMessage());
        }
    }

    protected void sendFail(String fail) {
        try {
            if (TextUtils.isEmpty(fail)) {
                fail = defaultErrorMsg();
            }
            presenter().getIView().onFail(path, fail);
        } catch (Exception e) {
            FoundLog.e(e.getMessage());
        }
    }

    protected FoundPresenter presenter() {
        return presenter;
    }

    protected String getPath() {
        return path;
    }

    private String defaultErrorMsg() {
        return "服务器开小差了~";
    }
}
