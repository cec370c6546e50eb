/*
 * Declares the Retrofit endpoints used by the user-info screen: saving a profile, asking whether
 * to show the guide, reading a profile, and validating or filling an invite code. Each call
 * returns a Flowable of the RxJava2 adapter's Result wrapper, so network failures arrive as Result
 * values instead of stream errors.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.user_info.api;

import com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.entity.UserCenterInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.GuideEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.UserInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.UserInfoResultEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CollectUserInfoApi {
    /**
     * The profile entity is serialized as the request body; the remaining calls pass their
     * arguments as query parameters.
     */
    @POST("stormacct/v1/acct/saveProfile")
    Flowable<Result<UserInfoResultEntity>> saveProfile(@Body UserInfoEntity userInfoEntity);

    @GET("stormcommon/v1/guide/judgementIsShowGuide")
    Flowable<Result<GuideEntity>> getGuideInfo(@Query("acctId") String acctId,
                                               @Query("imei") String imei,
                                               @Query("version") int version);

    @GET("stormacct/v1/acctProfile/getProfile")
    Flowable<Result<UserCenterInfoEntity>> getProfile(@Query("acctId") String acctId, @Query("activityId") String activityId);

    /**
     * Called after a profile save succeeds, to attach the typed invite code to the account.
     */
    @GET("stormcommon/v1/activityacctinfo/fillInviteCode")
    Flowable<Result<HttpBaseResult>> updateInviteCode(@Query("inviteCode") String inviteCode, @Query("acctId") String acctId);

    @GET("stormcommon/v1/activityacctinfo/validateInviteCode")
    Flowable<Result<HttpBaseResult>> checkInviteInfo(@Query("inviteCode") String inviteCode);
}
