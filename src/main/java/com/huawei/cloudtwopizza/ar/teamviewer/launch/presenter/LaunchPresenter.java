/*
 * Builds the launch-related HTTP requests from the shared request client and hands each Flowable
 * to doRxSubscribe with an HttpSubscriber tagged by one of the action constants.
 * ConfigCheckService tells the replies apart by comparing the request path in its callbacks with
 * these constants.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter;

import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

import io.reactivex.Flowable;

import retrofit2.adapter.rxjava2.Result;

/**
 * 启动器
 */
public class LaunchPresenter extends MainHttpPresenter {

    /**
     * 获取启动页图片action
     */
    public static final String ACTION_GET_LAUNCH_INFO = "action_get_launch_info";

    /**
     * 下载广告图片和url
     */
    public static final String ACTION_DOWNLOAD_IMAGE_AND_URL = "action_download_image_and_url";


    /**
     * 获取活动中心
     */
    public static final String ACTION_GET_ACTIVITY_INFO = "action_get_activity_info";
    public LaunchPresenter(IFoundView view) {
        super(view);
    }

    /***
     * 加载广告图
     * @param format 1 启动图的加载 2 广告图加载和预下载
     */
    public void loadImageAndUrl(String format) {
        // The request is built before the format is checked; for any format other than "1" or "2"
        // it is never subscribed and nothing reaches the view.
        Flowable<Result<ActivityBannerEntity>> resultFlowable = getReqHttp().launchApi().loadImageAndUrl(format);
        //1启动图
        if ("1".equals(format)){
            // A banner query with format "1" is reported under ACTION_GET_LAUNCH_INFO, so the
            // receiver treats it as launch-screen data rather than banners.
            doRxSubscribe(ACTION_GET_LAUNCH_INFO, resultFlowable, new HttpSubscriber<>(this, ACTION_GET_LAUNCH_INFO, "", false));
        }else if ("2".equals(format)){//2 预下载
            doRxSubscribe(ACTION_DOWNLOAD_IMAGE_AND_URL, resultFlowable, new HttpSubscriber<>(this, ACTION_DOWNLOAD_IMAGE_AND_URL, "", false));
        }

    }

    public void getActivityInfo() {
        Flowable<Result<ActivityInfo>> flowable = getReqHttp().launchApi().getActivityInfo();
        // The activity list is reported under its own action with the same subscriber settings as
        // the banner queries.
        doRxSubscribe(ACTION_GET_ACTIVITY_INFO, flowable, new HttpSubscriber<>(this, ACTION_GET_ACTIVITY_INFO, "", false));
    }
}
