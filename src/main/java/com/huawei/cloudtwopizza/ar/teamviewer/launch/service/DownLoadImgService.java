/*
 * Downloads launch and banner images in the background and records in GlobalHandle's preferences
 * where each file was saved. Each start intent may carry a launch, banner or banner-background URL
 * together with a file name. Every non-empty URL raises downlodCount and is handed to
 * DownLoadImgPresenter, which reports back through onSuccess or onFail. onSuccess chooses which
 * record to update from the type prefix found in the saved path: the launch info gets its local
 * image path, while banner and background files are mapped by the id read from the file name. Each
 * handled result lowers the count, and the service stops itself when it reaches 0.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.bean.LaunchBean;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter.DownLoadImgPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.netease.nim.avchatkit.util.FileUtil;

import java.io.File;
import java.util.LinkedHashMap;

public class DownLoadImgService extends Service implements IFoundView {

    /**
     * Intent extra keys; each URL key is paired with a file-name key: IMAGE_NAME,
     * BANNER_IMAGE_NAME or BANNER_IMAGE_BG_NAME.
     */
    public static final String IMAGE_DOWNLOAD_URL = "app_download_url";
    public static final String IMAGE_NAME = "app_name";
    public static final String BANNER_IMAGE_DOWNLOAD_URL = "banner_image_download_url";
    public static final String BANNER_IMAGE_BG_DOWNLOAD_URL = "banner_image_bg_download_url";

    public static final String BANNER_IMAGE_NAME = "banner_image_name";
    public static final String BANNER_IMAGE_BG_NAME = "banner_image_bg_name";
    /**
     * File-name prefixes that onSuccess searches for in the saved path, checked in the order
     * launch, banner, background.
     */
    public static final String IMAGE_TYPE_LAUNCH = "launchV";
    public static final String IMAGE_TYPE_BANNER = "bannerV";//banner
    public static final String IMAGE_TYPE_BG = "bgV";//banner bg
    public static final String IMAGE_ID = "image_id";
    private DownLoadImgPresenter mPresenter;
    /**
     * Downloads started but not yet reported; it starts at 0 in onCreate, rises in onStartCommand
     * and falls in onSuccess or onFail.
     */
    private int downlodCount;


    @Override
    public void onCreate() {
        mPresenter = new DownLoadImgPresenter(this);
        downlodCount = 0;


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One intent normally carries only one of the three URL kinds; the service stops here
        // only when no download is pending, else when the count returns to 0.
        if (intent != null) {
            String imageUrl = intent.getStringExtra(IMAGE_DOWNLOAD_URL);
            String imageName = intent.getStringExtra(IMAGE_NAME);
            String banner_image_download_url = intent.getStringExtra(BANNER_IMAGE_DOWNLOAD_URL);
            String banner_image_download_name = intent.getStringExtra(BANNER_IMAGE_NAME);
            String banner_image_bg_download_url = intent.getStringExtra(BANNER_IMAGE_BG_DOWNLOAD_URL);
            String banner_image_bg_download_name = intent.getStringExtra(BANNER_IMAGE_BG_NAME);

            if (!TextUtils.isEmpty(imageUrl)) {
                downlodCount += 1;
                // Launch images go to the launch folder, while both banner kinds share the
                // activity image folder.
                mPresenter.downloadImg(imageUrl, FileUtil.getLaunchImageFolder(), imageName);
            }

            if (!TextUtils.isEmpty(banner_image_download_url)) {
                downlodCount += 1;
                mPresenter.downloadImg(banner_image_download_url, FileUtil.getActivityImageFolder(), banner_image_download_name);
            }
            if (!TextUtils.isEmpty(banner_image_bg_download_url)) {
                downlodCount += 1;
                mPresenter.downloadImg(banner_image_bg_download_url, FileUtil.getActivityImageFolder(), banner_image_bg_download_name);
            }
            if (downlodCount == 0) {
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {


        return null;

    }


    @Override
    public Context context() {
        return this;
    }

    @Override
    public void start(String requestPath, String message, boolean showProgress) {

        Log.d("debug", "=====start()====path========" + requestPath);
    }

    @Override
    public void onProgress(String requestPath, long current, long total) {

    }

    @Override
    public void onFinish(String requestPath) {

    }

    @Override
    public void onSuccess(String requestPath, Object response) {
        // Only results tagged with the presenter's download action are handled; any other path is
        // ignored and leaves the count unchanged.
        if (DownLoadImgPresenter.ACTION_DOWNLOAD.equals(requestPath)) {
            FoundLog.d("下载成功：" + response);

            Log.d("debug", "=====onSuccess()====path========" + requestPath);
            // The presenter delivers the saved file path as the response object.
            String picturePath = (String) response;
            if (!TextUtils.isEmpty(picturePath)) {
                if (picturePath.contains(IMAGE_TYPE_LAUNCH)) {
                    LaunchBean launchInfo = GlobalHandle.getInstance().getPfcGlobal().getLaunchInfo();
                    // The path is stored only when launch info already exists and the file is
                    // actually present.
                    if (null != launchInfo && FileUtil.isImageExit(picturePath)) {
                        launchInfo.getData().setLocalImgUrl(picturePath);
                        GlobalHandle.getInstance().getPfcGlobal().setLaunchInfo(launchInfo);
                    }
                } else if (picturePath.contains(IMAGE_TYPE_BANNER)) {//广告图
                    LinkedHashMap<String, String> image = GlobalHandle.getInstance().getPfcGlobal().getImage();
                    if (image == null) {
                        image = new LinkedHashMap<>();
                    }
                    int id = 0;
                    // Splitting the file name "bannerV_12_3.jpg" on "_" gives the id "12" at index 1.
                    String[] nameParts = new File(picturePath).getName().split("_");
                    if (nameParts.length > 2) {
                        String imageId = nameParts[1];
                        Log.d("downloadBanner", "imageId:" + imageId);
                        id = imageId == null ? 0 : Integer.parseInt(imageId);
                        Log.d("downloadBanner", "id:" + id);
                        Log.d("downloadBanner", "imagePath:" + picturePath);
                        // An id of 0 is treated as missing, and nothing is stored.
                        if (id != 0) {
                            // Keyed by the id string, as the stored map is read back.
                            image.put(String.valueOf(id), picturePath);
                            GlobalHandle.getInstance().getPfcGlobal().setImage(image);
                        }
                    }
                } else if (picturePath.contains(IMAGE_TYPE_BG)) {//广告背景图
                    LinkedHashMap<String, String> bgImage = GlobalHandle.getInstance().getPfcGlobal().getBGImage();
                    if (bgImage == null) {
                        bgImage = new LinkedHashMap<>();
                    }
                    // Background files follow the same pattern, so "bgV_12_3.jpg" yields "12", but
                    // here the id is kept as the raw string without parsing.
                    String[] nameParts = new File(picturePath).getName().split("_");
                    if (nameParts.length > 2) {
                        String imageId = nameParts[1];
                        Log.d("downloadBanner", "bgImageId:" + imageId);
                        Log.d("downloadBanner", "bgImagePath:" + picturePath);
                        if (!TextUtils.isEmpty(imageId)) {
                            bgImage.put(imageId, picturePath);
                            GlobalHandle.getInstance().getPfcGlobal().setBGImage(bgImage);
                        }
                    }
                }
            }
            // Lowered after every handled success, even when the path was empty or matched no
            // prefix, so the count can still reach 0.
            downlodCount -= 1;
            if (downlodCount == 0) {
                stopSelf();
            }
        }
    }

    @Override
    public void onFail(String requestPath, String errorMsg) {
        if (DownLoadImgPresenter.ACTION_DOWNLOAD.equals(requestPath)) {
            // A failure counts as finished too, so one failed image does not keep the service
            // running.
            downlodCount -= 1;
            if (downlodCount == 0) {
                stopSelf();
            }
            Log.d("debug", "=====onFail()====path========" + requestPath);
        }
    }


}
