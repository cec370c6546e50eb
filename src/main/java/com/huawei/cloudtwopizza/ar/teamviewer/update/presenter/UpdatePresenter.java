/*
 * Runs the version-update check over HTTP and delivers the reply through the inherited
 * subscription handling under the ACTION_CHECK_UPDATE key. checkUpdate builds a Flowable that
 * calls UpdateApi.checkUpdate with a fixed app name plus the channel and version code from
 * FoundEnvironment, then subscribes it with an HttpSubscriber.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.presenter;

import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.ResponseUpdateEntity;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;

public class UpdatePresenter extends MainHttpPresenter implements IUpdatePresenter {

    public static final String ACTION_CHECK_UPDATE = "action_check_update";

    public UpdatePresenter(IFoundView view) {
        super(view);
    }

    @Override
    public void checkUpdate(boolean isFromUser) {
        // The request is built inside concatMap, so getReqHttp and the environment values are read
        // only when the Flowable is subscribed.
        Flowable<Result<ResponseUpdateEntity>> flowable =
            Flowable.just("").concatMap(s ->
            getReqHttp()
                .update()
                .checkUpdate("arteamviewer", FoundEnvironment.getChanal(), FoundEnvironment.versionCode())
        );
        // The two branches differ only in the loading text: a user-started check passes a
        // non-empty one, a background check an empty one.
        if (isFromUser) {
            doRxSubscribe(UpdatePresenter.ACTION_CHECK_UPDATE, flowable,
                new HttpSubscriber<ResponseUpdateEntity>(this, UpdatePresenter.ACTION_CHECK_UPDATE, "\u6b63\u5728\u68c0\u67e5\u7248\u672c...",
                    false));
        } else {
            doRxSubscribe(UpdatePresenter.ACTION_CHECK_UPDATE, flowable,
                new HttpSubscriber<ResponseUpdateEntity>(this, UpdatePresenter.ACTION_CHECK_UPDATE, "",
                    false));
        }
    }
}
