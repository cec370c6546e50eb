/*
 * Background service that, on each start, fetches the launch-screen entry and the banner list and
 * reconciles them with what is stored in GlobalHandle's preferences. It starts DownLoadImgService
 * for every image that must be fetched. onStartCommand fires two banner queries through
 * LaunchPresenter, with formats "1" and "2", and the replies reach onSuccess keyed by action. The
 * first entry of the launch reply is copied into a LaunchBean for handlerLaunch. The other reply
 * goes to handlerBanner, which compares old and new banners by id. Each reply, success or failure,
 * ends with stopSelf.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.bean.LaunchBean;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter.LaunchPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.netease.nim.avchatkit.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动配置管理
 */

public class ConfigCheckService extends Service implements IFoundView {

    private static final String TAG = "ConfigCheckService: ";

    /**
     * Created once in onCreate with this service as the view that receives both replies.
     */
    private LaunchPresenter mLaunchPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        mLaunchPresenter = new LaunchPresenter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != mLaunchPresenter) {
            // Both queries are sent together; their replies arrive separately and each one ends in
            // stopSelf.
            mLaunchPresenter.loadImageAndUrl("1");
            mLaunchPresenter.loadImageAndUrl("2");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void onSuccess(String requestPath, Object response) {
        if (LaunchPresenter.ACTION_GET_LAUNCH_INFO.equals(requestPath)) {
            Gson gson = new Gson();
            // The response is round-tripped through JSON to turn whatever object the subscriber
            // delivered into an ActivityBannerEntity; a null response comes out as null, which the
            // next check handles.
            ActivityBannerEntity configEntity = gson.fromJson(gson.toJson(response), ActivityBannerEntity.class);
            Log.d(TAG, "configEntity = " + configEntity);
            //定义启动信息对象
            if (configEntity != null && configEntity.getData() != null && configEntity.getData().size() > 0) {
                // Only the first banner becomes the launch screen; later entries are ignored.
                ActivityBannerEntity.DataBean dataBean = configEntity.getData().get(0);
                LaunchBean newLaunchBean = new LaunchBean();
                LaunchBean.DataBean data = new LaunchBean.DataBean();
                // The app code is a fixed literal and is not taken from the reply.
                data.setAppCode("f11125c2");
                data.setEndTime(dataBean.getEndTime());
                data.setId(dataBean.getId());
                data.setImgUrl(dataBean.getImageUrl());
                data.setMainUrl(dataBean.getActivityUrl());
                data.setLocalImgUrl(dataBean.getLocalImageUrl());
                data.setStartTime(dataBean.getStartTime());
                data.setStatus(dataBean.getStatus() + "");
                // extend1 carries the timeout; when it is null the timeout becomes "0". Status is
                // turned into text by concatenation, so a status of 1 becomes "1".
                data.setTimeOut(dataBean.getExtend1() == null ? "0" : dataBean.getExtend1());
                data.setVersion(dataBean.getVersion());
                newLaunchBean.setData(data);
                handlerLaunch(newLaunchBean);
            }
        }else if(LaunchPresenter.ACTION_DOWNLOAD_IMAGE_AND_URL.equals(requestPath)){
            Gson gson = new Gson();
            ActivityBannerEntity configEntity = gson.fromJson(gson.toJson(response), ActivityBannerEntity.class);
            // Passed on even when null; handlerBanner treats null or empty data by storing an
            // empty banner entity.
            handlerBanner(configEntity);
        }
        // Reached for every reply, including actions this method does not match.
        stopSelf();
    }

    @Override
    public void onFail(String requestPath, String errorMsg) {
        Log.e(TAG, "get config is fail,the message is " + errorMsg);
        stopSelf();

    }

    /**
     * 启动界面信息处理
     *
     * @param newLaunchInfo 启动界面数据结构体
     */
    private void handlerLaunch(LaunchBean newLaunchInfo) {
        if (null != newLaunchInfo) {
            try {
                boolean isDownloadImage = false;
                LaunchBean oldLaunchInfo = GlobalHandle.getInstance().getPfcGlobal().getLaunchInfo();
                // The new info is taken when nothing is stored, no local image is recorded, or the
                // new version number is higher. For example, stored "3" and new "4" qualify, while
                // "4" and "4" do not. Versions must parse as integers; otherwise the exception
                // lands in the catch below and nothing is saved.
                if (null == oldLaunchInfo || TextUtils.isEmpty(oldLaunchInfo.getData().getLocalImgUrl()) || Integer.parseInt(oldLaunchInfo.getData().getVersion()) < Integer.parseInt(newLaunchInfo.getData().getVersion())) {
                    if ((null != oldLaunchInfo && FileUtil.isImageExit(oldLaunchInfo.getData().getLocalImgUrl()))) {//判断原来的图片是否存在，存在那么删除
                        FileUtil.deleteFile(oldLaunchInfo.getData().getLocalImgUrl());//删除原来图片
                    }
                    // Saved before the image exists; DownLoadImgService fills in the local image
                    // path once the download succeeds.
                    GlobalHandle.getInstance().getPfcGlobal().setLaunchInfo(newLaunchInfo);//保存新的启动信息
                    // The name begins with IMAGE_TYPE_LAUNCH, which DownLoadImgService looks for
                    // in the saved path to route the result; version 4 gives "launchV4.jpg".
                    String name = DownLoadImgService.IMAGE_TYPE_LAUNCH + newLaunchInfo.getData().getVersion() + ".jpg";//图片名称
                    Intent intent = new Intent(this, DownLoadImgService.class);//进行下载图片服务
                    intent.putExtra(DownLoadImgService.IMAGE_DOWNLOAD_URL, newLaunchInfo.getData().getImgUrl());
                    intent.putExtra(DownLoadImgService.IMAGE_NAME, name);
                    startService(intent);
                    isDownloadImage = true;
                }
                if (!isDownloadImage) {
                    Log.i(TAG, "the version of the old launch info is not up the version of the new launch info!");
                } else {
                    Log.i(TAG, "save launch info and download launch image!");
                }

            } catch (Exception e) {
                FoundEnvironment.getLogManager().e(TAG + "handlerLaunch: ", "e: " + e.getMessage());
            }
        }
    }

    /**
     * Reconciles the new banner list with the stored one by id and saves the result as the banner
     * info. Null or empty input stores an empty image map and an empty entity. With no stored
     * list, every new banner is kept and its images are downloaded. Otherwise, new ids are
     * downloaded, ids that have vanished lose their files and map entries, and kept ids are
     * downloaded again when the version rises or no image path is stored. An exception, such as a
     * non-numeric version, is only logged, and the banner info is then not saved.
     */
    private void handlerBanner(ActivityBannerEntity newBannerInfo) {
        try {
            ActivityBannerEntity newBannerEntity = new ActivityBannerEntity();
            if (newBannerInfo == null || newBannerInfo.getData() == null || newBannerInfo.getData().size() <= 0) {
                GlobalHandle.getInstance().getPfcGlobal().setImage(new LinkedHashMap<Integer, String>());
                GlobalHandle.getInstance().getPfcGlobal().setBannerInfo(newBannerEntity);
            } else {
                //遍历整理新数据
                Map<String, ActivityBannerEntity.DataBean> newMap = new HashMap<>();
                // Index of the new banners by id, used below to find stored ids that have
                // disappeared; with a duplicate id the last entry wins.
                newBannerInfo.getData().forEach(data -> newMap.put(data.getId(), data));
                // 原本本地保存的数据
                ActivityBannerEntity oldEntity = GlobalHandle.getInstance().getPfcGlobal().getBannerInfo();
                Log.d(TAG, "oldBannerEntity = " + oldEntity);
                // Maps from the banner id as a string to the local file path, filled by
                // DownLoadImgService after each download.
                LinkedHashMap<Integer, String> image = GlobalHandle.getInstance().getPfcGlobal().getImage();
                LinkedHashMap<String, String> bgImage = GlobalHandle.getInstance().getPfcGlobal().getBGImage();
                // Banners to save; it only ever receives entries from the new reply, so banners no
                // longer served are dropped.
                List<ActivityBannerEntity.DataBean> list = new ArrayList<>();
                if (oldEntity == null || oldEntity.getData() == null || oldEntity.getData().size() == 0) {//原本本地图没有
                    newBannerInfo.getData().forEach(data -> {
                        list.add(data);
                        //把banner图片的下载预加载
                        bannerPrestrain(data);//广告图片下载
                        bannerPrestrainBg(data);//广告背景图片下载
                    });

                } else {//原本数据有保存
                    if (oldEntity != null && oldEntity.getData() != null && oldEntity.getData().size() > 0) {
                        //遍历整理旧数据
                        Map<String, ActivityBannerEntity.DataBean> oldMap = new HashMap<>();
                        oldEntity.getData().forEach(data -> oldMap.put(data.getId(), data));
                        newBannerInfo.getData().forEach(data -> {
                            // An id absent from the stored list is new: it is kept and both of its
                            // images are downloaded.
                            if (oldMap.get(data.getId()) == null) {
                                list.add(data);
                                bannerPrestrain(data);
                                bannerPrestrainBg(data);
                            }
                        });
                        //遍历原本数据清除已经不存在的图片
                        oldEntity.getData().forEach(data -> {
                            // Both image maps are keyed by the id converted to a string.
                            String imageIdStr = data.getId() + "";
                            ActivityBannerEntity.DataBean dataBean = newMap.get(data.getId());
                            if (dataBean == null) {//新的数据不存在这里刚好对应上就删除
                                if (image != null && !TextUtils.isEmpty(image.get(imageIdStr))) {
                                    String imagePath = image.get(imageIdStr);
                                    if (data != null && FileUtil.isImageExit(imagePath)) {
                                        FileUtil.deleteFile(imagePath);
                                    }
                                    image.remove(imageIdStr);
                                    // The map is written back right after each removal.
                                    GlobalHandle.getInstance().getPfcGlobal().setImage(image);
                                }
                                if (bgImage != null && !TextUtils.isEmpty(bgImage.get(imageIdStr))) {
                                    String bgImagePath = bgImage.get(imageIdStr);
                                    if (data != null && FileUtil.isImageExit(bgImagePath)) {
                                        FileUtil.deleteFile(bgImagePath);
                                    }
                                    bgImage.remove(imageIdStr);
                                    GlobalHandle.getInstance().getPfcGlobal().setBGImage(bgImage);
                                }
                            } else {
                                // The new entry is saved, so a version bump is downloaded once.
                                list.add(dataBean);
                                //版本更新或本地图片缺失时重新下载
                                if (data != null && Integer.parseInt(data.getVersion()) < Integer.parseInt(dataBean.getVersion())
                                        || image == null || TextUtils.isEmpty(image.get(imageIdStr))) {
                                    // The old files are deleted before the new download starts;
                                    // the map entries are overwritten when that download succeeds.
                                    // For example, stored version "2" and new "3" trigger a
                                    // download, while equal versions do so only when the image map
                                    // holds no path for the id.
                                    if (image != null && !TextUtils.isEmpty(image.get(imageIdStr))) {
                                        String imagePath = image.get(imageIdStr);
                                        if (FileUtil.isImageExit(imagePath)) {
                                            FileUtil.deleteFile(imagePath);
                                        }
                                    }
                                    if (bgImage != null && !TextUtils.isEmpty(bgImage.get(imageIdStr))) {
                                        String bgImagePath = bgImage.get(imageIdStr);
                                        if (data != null && FileUtil.isImageExit(bgImagePath)) {
                                            FileUtil.deleteFile(bgImagePath);
                                        }
                                    }
                                    bannerPrestrain(dataBean);
                                    bannerPrestrainBg(dataBean);
                                }
                            }
                        });
                    }
                }
                // Saved last, after all downloads have been started. In the branch with stored
                // data, entries with new ids come first in reply order, followed by kept ids in
                // their stored order.
                ActivityBannerEntity savedEntity = new ActivityBannerEntity();
                savedEntity.setData(list);
                GlobalHandle.getInstance().getPfcGlobal().setBannerInfo(savedEntity);
            }
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "handlerLaunch: ", "e: " + e.getMessage());
        }
    }

    /**
     * 广告图片下载
     *
     * @param data 广告数据
     */
    private void bannerPrestrain(ActivityBannerEntity.DataBean data) {
        // The name pattern is type_id_version.jpg, so id 12 with version 3 gives
        // "bannerV_12_3.jpg"; DownLoadImgService reads the id back from the second "_"-separated
        // part.
        String name = DownLoadImgService.IMAGE_TYPE_BANNER + "_" + data.getId() + "_" + data.getVersion() + ".jpg";//图片名称
        Intent intent = new Intent(this, DownLoadImgService.class);
        intent.putExtra(DownLoadImgService.BANNER_IMAGE_DOWNLOAD_URL, data.getImageUrl());
        intent.putExtra(DownLoadImgService.BANNER_IMAGE_NAME, name);
        Log.d("downloadBanner", "bannerPrestrain--->IMAGE_ID:" + data.getId());
        startService(intent);
        Log.i(TAG, "save launch info and download launch image!");
    }

    /**
     * 广告背景图片下载
     *
     * @param data 广告数据
     */
    private void bannerPrestrainBg(ActivityBannerEntity.DataBean data) {
        Log.d("downloadBanner", "bannerPrestrain_bg--->Extend2:" + data.getExtend2() + "_bg_");
        // The background image URL travels in extend2; banners without one get no background
        // download.
        if (!TextUtils.isEmpty(data.getExtend2())) {
            String name = DownLoadImgService.IMAGE_TYPE_BG + "_" + data.getId() + "_" + data.getVersion() + ".jpg";//图片名称
            Intent intent = new Intent(this, DownLoadImgService.class);
            intent.putExtra(DownLoadImgService.BANNER_IMAGE_BG_DOWNLOAD_URL, data.getExtend2());
            intent.putExtra(DownLoadImgService.BANNER_IMAGE_BG_NAME, name);
            Log.d("downloadBanner", "bannerPrestrain_bg--->IMAGE_ID:" + data.getId() + "_bg_");
            startService(intent);
        }
        Log.i(TAG, "save launch info and download launch image!");
    }

    /**
     * The remaining view callbacks are not needed here and do nothing.
     */
    @Override
    public void onFinish(String requestPath) {

    }

    @Override
    public void onProgress(String requestPath, long current, long total) {

    }

    @Override
    public void start(String requestPath, String message, boolean showProgress) {

    }
}
