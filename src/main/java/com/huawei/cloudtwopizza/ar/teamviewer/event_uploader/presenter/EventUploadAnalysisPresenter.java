/*
 * Presenter that carries out one event upload for the service. uploadEvents asks
 * EventUploaderAnalysisUtil for the events older than the given time. When there are some, it
 * wraps them in an EventRequestEntity, sends them through the upload API, and lets HttpSubscriber
 * report the outcome to the view under ACTION_UPLOAD_EVENTS. When the query returns nothing, it
 * calls the view's onFail directly, so the view hears back either way and can stop.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.presenter;

import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventQueryListener;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.CustomEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.EventRequestEntity;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

import retrofit2.adapter.rxjava2.Result;

/**
 * 上传自定义事件
 */

public class EventUploadAnalysisPresenter extends MainHttpPresenter implements IEventUploadAnalysisPresenter {
    /**
     * Action key that the view compares against in its callbacks to recognise the upload result.
     */
    public static final String ACTION_UPLOAD_EVENTS = "action_upload_events";
    public EventUploadAnalysisPresenter(IFoundView view) {
        super(view);
    }

    @Override
    public void uploadEvents(long upLoadTime) {
        //查询数据
        EventUploaderAnalysisUtil.queryEvent(upLoadTime, new EventQueryListener() {
            @Override
            public void onSuccess(List<CustomEvent> list) {
                // A null or empty list means there is nothing to send, so no request is built.
                if (list!=null&&list.size()>0) {
                    EventRequestEntity requestEntity = new EventRequestEntity();
                    requestEntity.setReportData(list);
                    // Flowable.just emits the single request entity, and concatMap turns it into
                    // exactly one upload call, giving a stream that doRxSubscribe can run.
                    Flowable request = Flowable.just(requestEntity)
                            .concatMap(new Function<EventRequestEntity, Publisher<? extends Result<HttpBaseResult>>>() {
                                @Override
                                public Publisher<? extends Result<HttpBaseResult>> apply(EventRequestEntity entity) throws Exception {
                                    // The API call is made inside apply, so the request is created
                                    // only when the stream is subscribed.
                                    return getReqHttp().eventUploadAnalysis().uploadEvents(entity);
                                }
                            });
                    doRxSubscribe(ACTION_UPLOAD_EVENTS,request,new HttpSubscriber(EventUploadAnalysisPresenter.this,ACTION_UPLOAD_EVENTS,"",false));
                }else{
                    // Reports the empty case as a failure with an empty message, which lets the
                    // service clear its busy flag and stop.
                    getIView().onFail(ACTION_UPLOAD_EVENTS,"");
                }
            }
        });

    }

}
