/*
 * Retrofit interface for the event upload call: the request entity is posted as the body to
 * statservice/v1/event, and the reply arrives as a Flowable wrapping the Retrofit Result of an
 * HttpBaseResult.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.api;

import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.EventRequestEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventUploaderAnalysisApi {
    /**
     * 事件上报接口
     * @param requestEntity
     * @return
     */
    @POST("statservice/v1/event")
    Flowable<Result<HttpBaseResult>> uploadEvents(@Body EventRequestEntity requestEntity);
}
