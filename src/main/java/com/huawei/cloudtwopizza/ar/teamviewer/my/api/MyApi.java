/*
 * Declares the Retrofit endpoints for the account area: account sync and profile, contacts and
 * contact requests, call history and call-time allocation, feedback and its history, and activity
 * banners, prizes and questionnaires. Every method returns a Flowable of Result, so the request
 * starts when a caller subscribes, and the HTTP response or failure is read from the Result. Paths
 * are relative and resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.api;

import com.huawei.cloudtwopizza.ar.teamviewer.Activity.DialogInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.JudgementEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.QuestionnaireEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.TextShowEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.AddContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.DelContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.EditContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.FeedBackRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetAllocateDurationResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetRecordResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetRequestContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ReplyContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchFriendListEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SyncacctRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SyncacctResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.entity.CheckEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.entity.UserCenterInfoEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MyApi {
    /**
     * 获取活动横幅图片
     */
    @GET("stormcommon/v1/activity/queryBanner")
    Flowable<Result<ActivityBannerEntity>> loadImageAndUrl(@Query("type") String type);

    /**
     * 检测用户弹窗是否显示
     */
    @GET("stormcommon/v1/activity/judgementAward")
    Flowable<Result<DialogInfoEntity>> dialogIsShow(@Query("activityId") int activityId, @Query("acctId") String acctId, @Query("type") int type, @Query("extra1") String extra1);

    /**
     * 同步账号
     */
    @POST("stormacct/v1/acct/syncacct")
    Flowable<Result<SyncacctResultEntity>> syncacct(@Body SyncacctRequestEntity body);

    /**
     * 获取用户信息
     */
    @GET("stormacct/v1/acctProfile/getProfile")
    Flowable<Result<UserCenterInfoEntity>> getUserInfo(@Query("acctId") String acctId, @Query("activityId") String activityId);

    /**
     * 获取好友
     */
    @GET("stormacct/v1/friend/getFriends")
    Flowable<Result<GetContactsResultEntity>> getContacts(@Query("acctId") String acctId);

    /**
     * 获取好友请求列表
     */
    @GET("stormacct/v1/friend/getUnconfirmedMessage")
    Flowable<Result<GetRequestContactsResultEntity>> getRequestContacts(@Query("acctId") String acctId);

    /**
     * 获取通话记录
     */
    @GET("arassist/v1/call/history")
    Flowable<Result<GetRecordResultEntity>> getCallLog(@Query("acctId") int acctId, @Query("friendAcctId") int friendAcctId);

    /**
     * 回复好友请求
     */
    @POST("stormacct/v1/friend/add/reply")
    Flowable<Result<HttpBaseResult>> replyAddContact(@Body ReplyContactRequestEntity body);

    /**
     * 删除好友
     */
    @POST("stormacct/v1/friend/del")
    Flowable<Result<HttpBaseResult>> delContact(@Body DelContactRequestEntity body);

    /**
     * 修改好友备注名
     */
    @POST("stormacct/v1/friend/updateFriendAlias")
    Flowable<Result<HttpBaseResult>> editContact(@Body EditContactRequestEntity body);

    /**
     * 搜索好友
     */
    @GET("stormacct/v1/friend/queryFriend")
    Flowable<Result<SearchContactEntity>> searchContact(@Query("acctId") String acctId, @Query("friendAcctCd") String idOrPhoneNum);

    /**
     * 添加好友
     */
    @POST("stormacct/v1/friend/addFriend")
    Flowable<Result<HttpBaseResult>> addContact(@Body AddContactRequestEntity body);

    /**
     * 模糊查询好友
     */
    @GET("stormacct/v1/friend/fuzzySearchFriends")
    Flowable<Result<SearchFriendListEntity>> fuzzySearchContact(@Query("acctId") String acctId, @Query("searchStr") String searchStr);

    /**
     * 查询可用通话时长
     */
    @GET("arassist/v1/call/allocate")
    Flowable<Result<GetAllocateDurationResultEntity>> getRemainingTime(@Query("fromAcctId") int fromAcctId, @Query("toAcctId") int toAcctId);

    /**
     * 反馈意见
     */
    @POST("stormcommon/v1/version/suggestions")
    Flowable<Result<HttpBaseResult>> feedBack(@Body FeedBackRequestEntity body);

    /**
     * 反馈日志
     */
    @Multipart
    @POST("stormcommon/v1/version/saveSuggestions")
    Flowable<Result<HttpBaseResult>> feedBackLog(@Part MultipartBody.Part appName, @Part MultipartBody.Part acctId, @Part MultipartBody.Part channel, @Part MultipartBody.Part content, @Part MultipartBody.Part contactWay, @Part MultipartBody.Part file);

    /**
     * 获取反馈历史
     */
    @GET("stormcommon/v1/version/suggestion")
    Flowable<Result<FeedbackHistoryEntity>> getFeedHistory(@Query("appCode") String appCode, @Query("acctId") String acctId);

    /**
     * 删除反馈
     */
    @DELETE("stormcommon/v1/version/suggestion")
    Flowable<Result<HttpBaseResult>> delFeedHistory(@Query("id") int id);

    /**
     * 查询活动中奖次数
     */
    @GET("stormcommon/v1/activity/judgementWinningLotteryTimes")
    Flowable<Result<JudgementEntity>> newActivityJudgement(@Query("acctId") String acctId, @Query("activityId") String activityId, @Query("type") String type, @Query("extra1") String extra1, @Query("extra2") String extra2);

    /**
     * 反馈时查询用用户信息
     */
    @GET("stormcommon/v1/suggestion/checkContactWay?")
    Flowable<Result<CheckEntity>> checkUserInfo(@Query("acctId") String acctId);

    /**
     * 获取文描
     */
    @GET("stormcommon/v1/activity/judgementShowOfficers")
    Flowable<Result<TextShowEntity>> showTxt(@Query("activityId") int activityId, @Query("acctId") String acctId);

    /**
     * 获取问卷调查是否参加
     */
    @GET("stormcommon/v1/activity/judgementShowQuestionnaire")
    Flowable<Result<QuestionnaireEntity>> showQuestionnaireEnter(@Query("activityId") int activityId, @Query("acctId") String acctId);
}
