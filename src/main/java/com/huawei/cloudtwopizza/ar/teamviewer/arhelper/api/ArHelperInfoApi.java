/*
 * Retrofit definition of a parameterless GET that fetches the AR helper group as an
 * ArHelperInfoEntity wrapped in a Result stream.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.arhelper.api;

import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.entity.ArHelperInfoEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;

public interface ArHelperInfoApi {
    @GET("stormacct/v1/arHelper/queryArHelperGroup")
    Flowable<Result<ArHelperInfoEntity>> queryArHelperGroup();
}
