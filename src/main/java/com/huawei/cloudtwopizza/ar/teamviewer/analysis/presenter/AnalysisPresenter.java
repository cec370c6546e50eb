/*
 * Sends one CustomEvent to the call-event endpoint and reports the outcome to its view under the
 * ACTION_UPLOAD_EVENTS action.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.analysis.presenter;

import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.netease.nim.avchatkit.analysis.CustomEvent;

import io.reactivex.Flowable;

public class AnalysisPresenter extends MainHttpPresenter {
    public static final String ACTION_UPLOAD_EVENTS = "action_upload_events";

    public AnalysisPresenter(IFoundView v) {
        super(v);
    }

    /**
     * Flowable.just followed by concatMap issues exactly one request per call; the action tag is
     * what AnalysisService.onSuccess checks before reading the result.
     */
    public void uploadEvents(CustomEvent customEvent) {
        doRxSubscribe(ACTION_UPLOAD_EVENTS,
                Flowable.just(customEvent)
                        .concatMap(events -> getReqHttp().analys().uploadEvent(events)),
                new HttpSubscriber<>(this, ACTION_UPLOAD_EVENTS, "", false)
        );
    }
}
