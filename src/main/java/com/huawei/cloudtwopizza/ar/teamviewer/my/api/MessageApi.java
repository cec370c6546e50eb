/*
 * Declares the Retrofit calls for a feedback conversation: a GET fetches the messages of a
 * suggestion by its id, and a multipart POST on the same path sends a message. Each returns a
 * Flowable of Result, so HTTP and network failures arrive as Result values rather than as stream
 * errors.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.api;

import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.MessageListBean;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * send takes prebuilt parts, so the caller sets each part's form name and content when building
 * it.
 */
public interface MessageApi {
    //消息获取
    @GET("stormcommon/v1/suggestion/conversation")
    Flowable<Result<MessageListBean>> getMessageList(@Query("suggestionId") int suggestionId);

    //反馈信息发送
    @Multipart
    @POST("stormcommon/v1/suggestion/conversation")
    Flowable<Result<HttpBaseResult>> send(@Part MultipartBody.Part suggestionId, @Part MultipartBody.Part acctId, @Part MultipartBody.Part msgType, @Part MultipartBody.Part msg);

}
