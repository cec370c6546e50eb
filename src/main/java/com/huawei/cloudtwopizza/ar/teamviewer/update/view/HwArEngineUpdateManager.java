/*
 * Checks the locally recorded AR engine version once storage permission is granted. When no record
 * exists or its version is below HttpConstant.HW_AR_ENGINE_CODE, it shows a non-cancelable
 * HwArUpdateDialog whose button runs checkVersion and may open the market page for the engine
 * service. The constructor registers the instance on the default EventBus, so onReceive can show
 * progress in the dialog, close it or reset it from ProgressEntity events on the main thread.
 * onDestroy clears the activity and unregisters; after that, checkUpdate and onReceive return
 * early.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HttpConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.InstallAppInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.ProgressEntity;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.hiar.AREnginesApk;
import com.huawei.hiar.AREnginesSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HwArEngineUpdateManager {

    private static final String TAG = HwArEngineUpdateManager.class.getSimpleName();

    /**
     * Set by each checkUpdate call; when false, the up-to-date toast is suppressed, so a
     * background check stays silent.
     */
    private boolean mIsShowLoading;

    /**
     * Owning activity; it becomes null after onDestroy, and the null checks in checkUpdate and
     * onReceive use that to stop work.
     */
    private FoundActivity mFoundActivity;

    /**
     * Becomes true the first time the dialog is dismissed, whether by the close icon or the update
     * button, and nothing here sets it back to false.
     */
    private boolean isJumpUpdate = false;

    /**
     * Replaced by a new dialog on every showUpdateDialog call, so onReceive and hideUpdateDialog
     * act only on the latest one.
     */
    private HwArUpdateDialog updateDialog;

    private boolean installRequested=false;

    /**
     * Registering here means the instance receives ProgressEntity events from construction until
     * onDestroy; if onDestroy is never called, it stays registered with the bus.
     */
    public HwArEngineUpdateManager(FoundActivity foundActivity) {
        EventBus.getDefault().register(this);
        this.mFoundActivity = foundActivity;
    }

    public boolean isJumpUpdate() {
        return isJumpUpdate;
    }

    /**
     * The permission result arrives asynchronously, so the version decision happens in the
     * subscribe callback, not before this method returns.
     */
    public void checkUpdate(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
        if (mFoundActivity == null) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(mFoundActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // A null record counts as outdated, because the condition fails and the
                        // dialog is shown. Example: a stored version code one below
                        // HW_AR_ENGINE_CODE also shows the dialog, while an equal code only
                        // toasts, and only when loading was requested.
                        InstallAppInfo installAppInfo = GlobalHandle.getInstance().getHwArEngine();
                        if(installAppInfo!=null&&installAppInfo.getVersionCode()>=HttpConstant.HW_AR_ENGINE_CODE){
                            if (mIsShowLoading) {
                                mFoundActivity.showToastShort("已经是最新版本");
                            }
                        }
                            else{
                                showUpdateDialog("http://downloads.example/ar-engine.apk");
                            }
                        } else {
                            // Denial only shows a toast; no dialog appears and isJumpUpdate is
                            // left unchanged.
                            mFoundActivity.showToastLong("未授权读写文件权限，无法使用相关功能");
                        }
                });
    }


    private void showUpdateDialog(String url) {
        mFoundActivity.hideLoading();
        updateDialog = HwArUpdateDialog.build(mFoundActivity, v -> {

            // The return code picks the branch: -1 shows a toast that the AR engine is
            // unsupported, 0 opens the store page, and 1 does nothing extra before the dialog
            // closes.
            int availability = checkVersion();
            if (availability == -1) {
                mFoundActivity.showToastShort(mFoundActivity.getString(R.string.do_not_support_ar_engine));
            } else if (availability == 1) {

            } else if (availability == 0) {
                launchAppDetail("com.huawei.arengine.service", "com.huawei.appmarket");
            }
            // Runs for every result, and dismissal fires the listener set below, so isJumpUpdate
            // turns true after any tap on the button.
            updateDialog.dismiss();
        });
        updateDialog.setOnDismissListener(dialog -> isJumpUpdate = true);
        updateDialog.recover(mFoundActivity.getResources().getString(R.string.click_me_to_updata));
        // setTitle and setMessage only store the text; HwArUpdateDialog puts it into its views in
        // onCreate during show.
        updateDialog.setTitle(mFoundActivity.getResources().getString(R.string.master));
        updateDialog.setMessage(mFoundActivity.getString(R.string.updata_AR_engine));
        // Back presses and outside touches cannot close it; it closes only through dismiss, by the
        // close icon, the update button or hideUpdateDialog.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    // -1: not supported or failed, 0: install requested, 1: otherwise
    private int checkVersion() {
        // Starts at -1 so that an exception from either engine call yields the unsupported result.
        int result = -1;
        try {
            int allAREngin =
                    AREnginesSelector.checkAllAvailableEngines(mFoundActivity).ordinal();
            // Bitwise AND of the two enum ordinals; a zero result is treated as no AR engine
            // support and returns -1 before any install request is made.
            int supportHiarStatus =
                    allAREngin & AREnginesSelector.AREnginesAvaliblity.HWAR_ENGINE_SUPPORTED.ordinal();
            if (supportHiarStatus == 0) {
                return -1;
            }
            AREnginesApk.ARInstallStatus apkResult =
            AREnginesApk.requestInstall(mFoundActivity, true);
            switch (apkResult.ordinal()) {
                case 1:
                    // The user was asked to install the AR Engine APK.
                    result = 0;
                    Log.d(TAG, "INSTALL_REQUESTED");
                    break;
                case 0:
                    result = 1;
                    Log.d(TAG, "INSTALL");
                    break;
                default:
                    result = -1;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void hideUpdateDialog() {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
    }

    /**
     * Delivered on the main thread, so the dialog views can be touched directly. Status 1 updates
     * the progress display, 2 closes the dialog and 3 restores the button with the redownload
     * label. Other statuses are ignored, as is any event while no dialog is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(ProgressEntity pe) {
        if (mFoundActivity == null) {
            return;
        }
        switch (pe.getStatus()) {
            case 1:
                if (updateDialog != null) {
                    if (updateDialog.isShowing()) {
                        updateDialog.update(pe.getCurrent(), pe.getTotal());
                    }
                }
                break;
            case 2:
                if (updateDialog != null) {
                    if (updateDialog.isShowing()) {
                        hideUpdateDialog();
                    }
                }
                break;
            case 3:
                if (updateDialog != null) {
                    if (updateDialog.isShowing()) {
                        updateDialog.recover(mFoundActivity.getResources().getString(R.string.redownload_text));
                    }
                }
                break;
        }
    }

    /**
     * Clearing the activity first makes any event delivered before unregistering return early;
     * unregistering then stops further delivery.
     */
    public void onDestroy() {
        mFoundActivity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the market details page for appPkg. An empty appPkg does nothing, and an empty
     * marketPkg leaves the intent unbound, so any handler of the market scheme can open it.
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mFoundActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
