/*
 * Acts as the splash screen. When launch is still needed in this process, it goes fullscreen,
 * sizes the bottom bar under the image, and requests camera, storage, phone-state and audio
 * permissions. Once they are granted it fires two data requests, reads cached launch config for
 * the display time and image, then after that delay starts ConfigCheckService and forwards to
 * HomeActivity. Responses arrive through onSuccess, keyed by action string. startHomeActivity
 * copies deep-link query parameters into static fields on the application before leaving.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.HomeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.entity.ArHelperInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.presenter.ArHelperInfoPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.bean.LaunchBean;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter.LaunchPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.service.ConfigCheckService;
import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.netease.nim.avchatkit.util.FileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

import me.panpf.sketch.SketchImageView;

public class LaunchActivity extends BaseActivity {
    /**
     * Width-to-height ratio of the launch image: picHeight = width / imgPercent, so a 1080 px wide
     * screen gives 1650 px.
     */
    public static final float imgPercent = 0.6545454F;
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    /**
     * Minimum bottom-bar height in dp, passed through DisplayUtil.dip2px in reFreshLaunchLayout.
     */
    public static final int minHeight = 60;
    private static final String TAG = "LaunchActivity";
    @BindView(R.id.iv_launch)
    SketchImageView ivLaunch;
    @BindView(R.id.ll_launch)
    LinearLayout llLaunch;
    // service data request present
    LaunchPresenter mLaunchPresenter;
    // ArHelper data request present
    ArHelperInfoPresenter mArHelperInfoPresenter;
    /**
     * Splash duration in ms; it is replaced by the cached timeOut in seconds when that is nonzero.
     */
    private int residenceTime = 3000;
    /**
     * Counts retries so an empty activity-info response triggers at most one extra request.
     */
    private int retryCount = 0;

    /**
     * onsuccess
     *
     * @param action action
     * @param data data
     */
    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);
        if ("action_get_activity_info".equals(action)) {
            ActivityInfo activityInfo =
                    mLaunchPresenter.getParcel().opt(data, ActivityInfo.class);
            // A non-empty response adds each entry to the shared activityMap under its id,
            // replacing any entry already there with the same id.
            if (activityInfo != null && activityInfo.getData().size() > 0) {
                for (int i = 0; i < activityInfo.getData().size(); i++) {
                    ActivityConstant.activityMap.put(activityInfo.getData().get(i).getId(),
                            activityInfo.getData().get(i));
                }
            } else {
                // A null or empty response resets the map to empty; only the first such response
                // re-requests, because retryCount becomes 1 afterwards.
                ActivityConstant.activityMap = new HashMap<Integer, ActivityInfo.DataBean>();
                if (0 == retryCount) {
                    mLaunchPresenter.getActivityInfo();
                    retryCount++;
                }
            }
        } else if ("get_ar_helper_info".equals(action)) {
            // The parsed AR helper info is stored globally whatever it contains, overwriting any
            // earlier value.
            ArHelperInfoEntity arHelperInfoEntity =
                    mArHelperInfoPresenter.getParcel()
                            .opt(data, ArHelperInfoEntity.class);
            GlobalHandle.getInstance().getPfcGlobal().setArHelperInfoEntity(arHelperInfoEntity);
            Log.d("jsmith", String.valueOf(arHelperInfoEntity));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArHelperInfoPresenter = new ArHelperInfoPresenter(this);
        // After one launch in this process, isNeedLaunch is false, so a later start skips the
        // splash and permissions and forwards at once.
        if (!ARTeamViewerApplication.CONTEXT.isNeedLaunch()) {
            startHomeActivity();
        } else {
            setSystemUiVisibility();
            setContentView(R.layout.activity_launch);
            mLaunchPresenter = new LaunchPresenter(this);
            ButterKnife.bind(this);
            // The notch flag is false here, so both the status and the navigation bar heights are
            // subtracted.
            reFreshLaunchLayout(false);

            final BaseActivity activity = this;
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions combines the four requests into one boolean that is true only if every
            // permission is granted.
            rxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (granted) {
                            mLaunchPresenter.getActivityInfo();
                            mArHelperInfoPresenter.queryArHelperGroup();
                            // Marked before the delay, so even if this screen is left early, the
                            // next creation forwards directly.
                            ARTeamViewerApplication.CONTEXT.setIsNeedLaunch(false);
                            LaunchBean launchBean =
                                    GlobalHandle.getInstance().getPfcGlobal().getLaunchInfo();
                            if (null != launchBean) {
                                // A timeOut of "0" keeps 3000 ms, while "5" gives 5 * 1000 = 5000
                                // ms.
                                residenceTime =
                                        Integer.parseInt(launchBean.getData().getTimeOut()) == 0
                                                ? residenceTime
                                                : Integer.parseInt(
                                                        launchBean.getData().getTimeOut()) * 1000;
                                // A cached local image is shown when the file exists; otherwise,
                                // if a remote URL is set, ConfigCheckService is started
                                // immediately as well.
                                if (FileUtil.isImageExit(launchBean.getData().getLocalImgUrl())) {
                                    ImageLoader.loadLocalImage(activity,
                                            launchBean.getData().getLocalImgUrl(), ivLaunch);
                                } else {
                                    if (!TextUtils.isEmpty(launchBean.getData().getImgUrl())) {
                                        Intent service = new Intent(activity,
                                                ConfigCheckService.class);
                                        startService(service);
                                    }
                                }
                            }

                            // residenceTime is read here, after the cached value has been applied;
                            // the runnable always starts ConfigCheckService, even if it was
                            // already started above, and then leaves for HomeActivity.
                            new Handler().postDelayed(() -> {
                                Intent service = new Intent(activity, ConfigCheckService.class);
                                startService(service);
                                startHomeActivity();
                            }, residenceTime);
                        } else {
                            // Any denied permission closes the splash and shows the permission
                            // error toast instead of continuing.
                            activity.finish();
                            activity.showToastLong(
                                    activity.getString(R.string.main_permission_error));
                        }
                    });
        }
    }

    private void startHomeActivity() {
        // A launch URI sets acctId, acctCd and type on the application and sets isNeedCheckH5Jump;
        // without one, those static fields keep their previous values.
        Uri uri = getIntent().getData();
        if (null != uri) {
            ARTeamViewerApplication.h5AcctID = uri.getQueryParameter("acctId");
            ARTeamViewerApplication.h5AcctCD = uri.getQueryParameter("acctCd");

            ARTeamViewerApplication.h5Type = uri.getQueryParameter("type");
            Log.d(TAG, "ARTeamViewerApplication.h5Type = "
                    + ARTeamViewerApplication.h5Type);

            ARTeamViewerApplication.isNeedCheckH5Jump = true;
        }
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the splash, so back from HomeActivity does not return to it.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the data means later getIntent().getData() reads in this instance return null,
        // so the deep link is not applied again.
        getIntent().setData(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus loss can bring the system bars back, so the immersive flags are reapplied every
        // time focus returns.
        if (hasFocus) {
            setSystemUiVisibility();
        }
    }

    // set the visible of status and navigation ui
    private void setSystemUiVisibility() {
        // The layout extends under both bars, both are hidden, and sticky immersive mode lets a
        // swipe show them only temporarily.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Sizes the bottom LinearLayout to fill whatever height the image leaves. For example, a 1080
     * x 2340 real screen gives picHeight 1650 and leaves 690 px before the bar heights are
     * subtracted; with currentNotch true the navigation bar height is not subtracted.
     */
    public void reFreshLaunchLayout(boolean currentNotch) {

        // Actual screen height
        int deviceHeight = 0;
        // Actual screen width
        int deviceWidth = 0;

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        deviceWidth = point.x;
        deviceHeight = point.y;

        // The int cast truncates, so 1080 / 0.6545454 = 1650.0003 becomes 1650.
        int picHeight = (int) (deviceWidth / imgPercent);
        int llHeight = 0;
        if (!currentNotch) {
            llHeight = deviceHeight - picHeight - getStatusBarHeight() - getNavigationBarHeight();
        } else {
            llHeight = deviceHeight - picHeight - getStatusBarHeight();
        }
        // If the remainder falls below the converted minHeight, including when it is negative on
        // short screens, the floor is used instead.
        llHeight = llHeight < DisplayUtil.dip2px(this.getApplicationContext(), minHeight)
                ? DisplayUtil.dip2px(this.getApplicationContext(), minHeight)
                : llHeight;

        // The cast requires llLaunch's parent to be a LinearLayout; the modified params must be
        // set again for the new height to take effect.
        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) llLaunch.getLayoutParams();
        linearParams.height = llHeight;
        llLaunch.setLayoutParams(linearParams);
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * getSize excludes the area the system reserves while getRealSize does not, so unequal heights
     * (for example 2340 vs 2214) are read as a visible navigation bar.
     */
    public boolean isNavigationBarShow() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y;
    }

    public int getNavigationBarHeight() {
        // With no visible bar the height counts as 0, so reFreshLaunchLayout subtracts nothing for
        // it.
        if (!isNavigationBarShow()) {
            return 0;
        }
        int result = 0;
        // The id comes from the platform's own "android" package dimens, not from this app's
        // resources.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }
}
