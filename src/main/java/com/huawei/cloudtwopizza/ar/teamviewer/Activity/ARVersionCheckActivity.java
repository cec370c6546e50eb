/*
 * Checks on opening whether the installed AR Engine is recent enough and otherwise offers an
 * update. onCreate calls checkUpdate(true), which asks for write-storage permission through
 * RxPermissions and then reads the engine info from GlobalHandle. A version code of 52 or more
 * counts as current. A lower one, or no info at all, opens a non-cancelable dialog whose button
 * runs checkVersion and then dismisses it. Any dismissal sets isJumpUpdate and finishes the
 * activity.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HttpConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.InstallAppInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.update.view.HwArUpdateDialog;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.hiar.AREnginesApk;
import com.huawei.hiar.AREnginesSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ARVersionCheckActivity extends FoundActivity {

    private static final String TAG = "ARVersionCheckActivity";

    private HwArUpdateDialog updateDialog;
    private boolean mIsShowLoading;
    private boolean isJumpUpdate = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity_layout);
        Log.d(TAG, "onCreate");
        checkUpdate(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Closes a still-open dialog so its window does not outlive the activity.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    @Override
    public void onSuccess(String action, Object data) {

    }

    public  boolean isJumpUpdate(){
        return isJumpUpdate;
    }

    /**
     * 检查AR Engine版本是否需要更新
     * @param isShowLoading 已是最新版本时是否提示并关闭页面
     */
    public void checkUpdate(final boolean isShowLoading) {
        // Stored in a field because the permission result arrives later, inside the subscribe
        // callback.
        this.mIsShowLoading = isShowLoading;

        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {  // Always true pre-Marshmallow
                        // Missing engine info is treated like an old version: a version code of
                        // 51, or no info, shows the dialog, while 52 does not.
                        InstallAppInfo installAppInfo = GlobalHandle.getInstance().getHwArEngine();
                        //如果当前已经是最新版本
                        if (installAppInfo != null && installAppInfo.getVersionCode() >= HttpConstant.HW_AR_ENGINE_CODE) {
                            if (mIsShowLoading) {
                                showToastShort("已经是最新版本");
                                finish();
                            }
                            //如果当前不是最新版本
                        } else {
                            showUpdateDialog("http://download.example/arengine.apk");
                        }

                    } else {
                        // The activity is not finished here, so a denial leaves the empty screen
                        // showing with only this toast.
                        showToastLong("未授权读写文件权限，无法使用相关功能");
                    }
                });
    }

    /**
     * 显示软件升级对话框
     */
    private void showUpdateDialog(String apkUrl) {
        hideLoading();
        updateDialog = HwArUpdateDialog.build(this, view -> {
            // Only -1 shows a toast. Either way the dismissal that follows finishes the activity
            // through the listener below.
            if (checkVersion() == -1) {
                showToastShort(getString(R.string.do_not_support_ar_engine));
            }
            updateDialog.dismiss();
        });
        updateDialog.setOnDismissListener(dialogInterface -> {
            isJumpUpdate = true;
            finish();
            Log.d(TAG, "dialog is dismiss");
        });
        updateDialog.recover(getResources().getString(R.string.click_me_to_updata));
        updateDialog.setTitle(getResources().getString(R.string.master));
        updateDialog.setMessage(getString(R.string.updata_AR_engine));
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * @return -1：表示当前设备不支持AR Engine；0：表示已请求安装AR Engine；1：表示当前设备支持AR Engine，并且已安装。
     */
    private int checkVersion() {
        int status = 1;
        try {
            AREnginesSelector.AREnginesAvaliblity arEnginesAvaliblity =
                    AREnginesSelector.checkAllAvailableEngines(ARVersionCheckActivity.this);

            // Returns -1 before any install request when the bitwise AND of the availability
            // ordinal and the HWAR_ENGINE_SUPPORTED ordinal is zero.
            if ((arEnginesAvaliblity.ordinal() & AREnginesSelector.AREnginesAvaliblity
                    .HWAR_ENGINE_SUPPORTED.ordinal()) == 0) {
                return  -1;
            }

            int installStatus = AREnginesApk.requestInstall(ARVersionCheckActivity.this, true)
                    .ordinal();

            // Maps the install result's ordinal: 1 becomes 0 (install requested), 0 keeps the
            // starting value 1, and any other ordinal becomes -1.
            switch (installStatus) {
                case 1:
                    status = 0;
                    Log.d(TAG, "INSTALL_REQUESTED");
                    break;
                case 0:
                    Log.d(TAG, "INSTALL");
                    break;
                default:
                    status = -1;
            }
        } catch (Exception e) {
            status = -1;
            e.printStackTrace();

        }
        return status;
    }
}
