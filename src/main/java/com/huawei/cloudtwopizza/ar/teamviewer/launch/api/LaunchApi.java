package com.huawei.cloudtwopizza.ar.teamviewer.launch.api;

import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.bean.LaunchBean;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 启动相关接口
 */
public interface LaunchApi {

    /**
     * 获取启动页信息
     *
     * @return 返回json
     */
    @GET("stormcommon/v1/bootScreenImg/pull")
    Flowable<Result<LaunchBean>> getLaunchInfo();

    /**
     * 获取活动信息
     *
     * @return 返回json
     */
    @GET("stormcommon/v1/activity/queryActivities")
    Flowable<Result<ActivityInfo>> getActivityInfo();


    /**
     * 获取图片和 资源链接
     * @param format 图片类型
     * @return 返回json
     */
    @GET("stormcommon/v1/activity/queryBanner")
    Flowable<Result<ActivityBannerEntity>> loadImageAndUrl(@Query("type") String format);
}
