/*
 * Wraps each user-info endpoint in an Rx pipeline and hands it to the inherited doRxSubscribe
 * helper under a string flag. Each method starts a Flowable with a placeholder item and concatMaps
 * it into the real request, so the HTTP call is only built when the stream is subscribed. The same
 * flag is given to the HttpSubscriber and to doRxSubscribe. The activity tells replies apart in
 * onSuccess by comparing that flag against these public constants.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.user_info.presenter;

import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.entity.UserCenterInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.GuideEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.UserInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.UserInfoResultEntity;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;

public class UserInfoPresenter extends MainHttpPresenter {

    /**
     * Request flags; each must stay distinct, because onSuccess callers branch on the flag alone.
     */
    public static final String COLLECT_USER_INFO = "collect_user_info";
    public static final String GET_GUIDE_INFO = "get_guide_info";
    public static final String GET_USER_INFO = "get_user_info";
    public static final String CHECK_USER_INVITE_NUM = "check_user_invite_num";
    public static final String UPDATE_INVITE_CODE = "update_invite_code";


    public UserInfoPresenter(IFoundView view) {
        super(view);
    }

    /**
     * The emitted item is ignored; the request uses the captured userInfoEntity argument.
     */
    public void saveProfile(UserInfoEntity userInfoEntity) {
        Flowable<Result<UserInfoResultEntity>> flowable
                = Flowable.just(userInfoEntity)
                .concatMap(result -> getReqHttp().userInfoApi().saveProfile(userInfoEntity));

        HttpSubscriber<UserInfoResultEntity> subscriber
                = new HttpSubscriber<>(this, COLLECT_USER_INFO, "", false);
        doRxSubscribe(COLLECT_USER_INFO, flowable, subscriber);

    }

    public void guideIsShow(String acctId, String imei, int version) {
        Flowable<Result<GuideEntity>> flowable
                = Flowable.just("")
                .concatMap(result -> getReqHttp().userInfoApi().getGuideInfo(acctId, imei, version));


        HttpSubscriber<GuideEntity> subscriber
                = new HttpSubscriber<>(this, GET_GUIDE_INFO, "", false);
        doRxSubscribe(GET_GUIDE_INFO, flowable, subscriber);
    }

    public void getProfile(String acctId, String activityId) {
        Flowable<Result<UserCenterInfoEntity>> flowable
                = Flowable.just("")
                .concatMap(result -> getReqHttp().userInfoApi().getProfile(acctId, activityId));

        HttpSubscriber<UserCenterInfoEntity> subscriber
                = new HttpSubscriber<>(this, GET_USER_INFO, "", false);
        doRxSubscribe(GET_USER_INFO, flowable, subscriber);

    }

    /**
     * The activity calls this once the invite field holds exactly six characters; the reply comes
     * back under CHECK_USER_INVITE_NUM.
     */
    public void checkInviteInfo(String inviteCode) {
        Flowable<Result<HttpBaseResult>> flowable
                = Flowable.just("")
                .concatMap(result -> getReqHttp().userInfoApi().checkInviteInfo(inviteCode));

        HttpSubscriber<HttpBaseResult> subscriber
                = new HttpSubscriber<>(this, CHECK_USER_INVITE_NUM, "", false);
        doRxSubscribe(CHECK_USER_INVITE_NUM, flowable, subscriber);

    }

    /**
     * Sent by the activity only after a save reply with result code 200.
     */
    public void updateInviteCode(String inviteCode, String acctId) {
        Flowable<Result<HttpBaseResult>> flowable
                = Flowable.just("")
                .concatMap(result -> getReqHttp().userInfoApi().updateInviteCode(inviteCode, acctId));

        HttpSubscriber<HttpBaseResult> subscriber
                = new HttpSubscriber<>(this, UPDATE_INVITE_CODE, "", false);
        doRxSubscribe(UPDATE_INVITE_CODE, flowable, subscriber);

    }


}
