/*
 * Turns each Retrofit Result emitted to this subscriber into one success or failure callback for
 * the presenter's view, keyed by the request path given at construction. A response with status
 * 200 hands its body to the view's onSuccess. Every other outcome becomes a failure message, taken
 * from the error body when it can be read and otherwise from the app's server_error string.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.presenter;

import android.support.annotation.NonNull;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.FoundPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.FoundSubscriber;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class HttpSubscriber<T> extends FoundSubscriber<Result<T>>
{
    private String TAG = "HttpSubscriber: ";

    public HttpSubscriber(@NonNull FoundPresenter presenter, @NonNull String path)
    {
        super(presenter, path);
    }

    public HttpSubscriber(@NonNull FoundPresenter presenter, @NonNull String path, String loading, boolean cancel)
    {
        super(presenter, path, loading, cancel);
    }

    /**
     * The base onNext runs first, then the result is sorted. A null response means the call failed
     * before any HTTP reply, so only the generic message is sent. Only status 200 counts as
     * success, so a 201 or 204 takes the failure path.
     */
    public void onNext(Result<T> result)
    {
        super.onNext(result);
        Response<T> rep = result.response();
        if (rep != null) {
            if (200 == rep.code())
            {
                sendSuccess(rep.body());
            }
            else
            {
                String msg;
                if (rep.errorBody() != null) {
                    try
                    {
                        // Reading the error body consumes it. If the read fails, the generic
                        // message is sent instead.
                        msg = rep.errorBody().string();
                    }
                    catch (Throwable e)
                    {
                        msg = FoundEnvironment.getApplication().getString(R.string.server_error);
                    }
                } else {
                    msg = FoundEnvironment.getApplication().getString(R.string.server_error);
                }
                sendFail(msg);
            }
        }
        else {
            sendFail(FoundEnvironment.getApplication().getString(R.string.server_error));
        }
    }
    
    /**
     * Exceptions thrown by the view's onSuccess are logged and swallowed here, so they never
     * escape onNext.
     */
    private void sendSuccess(T t) {
        try {
            presenter().getIView().onSuccess(getPath(), t);
        }
        catch (Exception e)
        {
            FoundEnvironment.getLogManager().e(this.TAG + "sendSuccess: ", "e: " + e.getMessage());
        }
    }
}
