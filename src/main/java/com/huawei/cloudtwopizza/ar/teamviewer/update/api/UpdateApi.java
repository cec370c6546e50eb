/*
 * Retrofit description of the update check: one GET with app name, channel and version code as
 * query parameters, returning a Flowable of a Result-wrapped response.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.api;

import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.ResponseUpdateEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateApi {

    @GET("stormcommon/v1/version/update")
    Flowable<Result<ResponseUpdateEntity>> checkUpdate(@Query("appName") String appName, @Query("channel") String channel,
        @Query("appVersion") int appVersion);

}
