/*
 * Runs an app update check through UpdatePresenter once storage permission is granted, acting as
 * the presenter's view. Results come back through onSuccess, onFail and onFinish, and a response
 * that needs an update opens a non-cancelable FoundUpdateDialog. The dialog's button starts
 * DownLoadService with the most recent download address. ProgressEntity events from the default
 * EventBus update, close or reset that dialog on the main thread. The constructor registers on the
 * bus; onDestroy releases the presenter, clears the activity and unregisters, after which the
 * callbacks return early.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.ProgressEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.ResponseUpdateEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.update.presenter.UpdatePresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateManager implements IFoundView {

    /**
     * The ": " suffix makes log tags read as the class name followed by the method, as in
     * "UpdateManager: onSuccess".
     */
    private String TAG = UpdateManager.class.getSimpleName() + ": ";

    private boolean mIsShowLoading;

    private FoundActivity mFoundActivity;

    /**
     * Created with this instance as its view, so its results arrive in the IFoundView methods
     * here.
     */
    private UpdatePresenter mUpdatePersenter;

    private boolean isJumpUpdate = false;

    /**
     * Created on first use and reused afterwards, so its click listener reads mDownloadUrl at
     * click time instead of keeping the url from its first response.
     */
    private FoundUpdateDialog updateDialog;

    /** The latest check's address, which the reused dialog's download button reads. */
    private String mDownloadUrl;

    public UpdateManager(FoundActivity foundActivity) {
        this.mUpdatePersenter = new UpdatePresenter(this);
        EventBus.getDefault().register(this);
        this.mFoundActivity = foundActivity;
    }

    public boolean isJumpUpdate() {
        return isJumpUpdate;
    }

    public void checkUpdate(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
        if (mFoundActivity == null) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(mFoundActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Passes the flag on to the presenter; results arrive later in onSuccess
                        // or onFail.
                        mUpdatePersenter.checkUpdate(mIsShowLoading);
                    } else {
                        mFoundActivity.showToastLong("未授权读写文件权限，无法使用相关功能");
                    }
                });
    }

    @Override
    public void onProgress(String path, long current, long total) {
    }

    @Override
    public void start(String path, String msg, boolean isShowLoading) {
        if (mFoundActivity == null) {
            return;
        }
        mFoundActivity.start(path, msg, isShowLoading);
    }

    private void showUpdateDialog(String message, String url) {
        mFoundActivity.hideLoading();
        // Stored before the reuse check, so a second update response changes what the existing
        // dialog downloads.
        mDownloadUrl = url;
        if (updateDialog == null) {
            updateDialog = FoundUpdateDialog.build(mFoundActivity, v -> {
                Intent intent = new Intent(mFoundActivity, DownLoadService.class);
                intent.putExtra("type_action", 1);
                intent.putExtra("key_download_url", mDownloadUrl);
                // From Android O, starting a service while the app is in the background requires
                // startForegroundService, and the service must then call startForeground soon
                // after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mFoundActivity.startForegroundService(intent);
                } else {
                    mFoundActivity.startService(intent);
                }
            });

        }

        // Set again on each show; any later dismissal, including hideUpdateDialog on status 2,
        // sets isJumpUpdate.
        updateDialog.setOnDismissListener(dialog -> isJumpUpdate = true);
        updateDialog.recover(mFoundActivity.getResources().getString(R.string.download_text));
        updateDialog.setTitle(mFoundActivity.getResources().getString(R.string.download_reminder_text));
        updateDialog.setMessage(message);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    private void hideUpdateDialog() {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(String path, Object obj) {
        if (mFoundActivity == null) {
            return;
        }
        FoundEnvironment.getLogManager().d(TAG + "onSuccess", "path->" + path + ",obj->" + obj);
        if ("action_check_update".equals(path)) {
            // The presenter's parcel converts the untyped response into ResponseUpdateEntity; only
            // the action_check_update path is handled, and other paths are only logged.
            ResponseUpdateEntity responseUpdateEntity = mUpdatePersenter.getParcel().opt(obj, ResponseUpdateEntity.class);
            if (responseUpdateEntity.isNeedUpdate()) {//有更新包
                String url = responseUpdateEntity.getUpdateUrl();
                String message = responseUpdateEntity.getDesc();
                showUpdateDialog(message, url);
            } else {//没有更新
                // Only a check started with loading shown gets a toast when there is no update; a
                // silent check ends quietly.
                if (mIsShowLoading) {
                    mFoundActivity.showToastShort("已经是最新版本");
                }
            }
        }
    }

    @Override
    public void onFail(String path, String msg) {
        // Callbacks that arrive after onDestroy are dropped here instead of reaching the released
        // activity.
        if (mFoundActivity == null) {
            return;
        }
        mFoundActivity.onFail(path, msg);
    }

    @Override
    public void onFinish(String path) {
        if (mFoundActivity == null) {
            return;
        }
        mFoundActivity.onFinish(path);
    }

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

    @Override
    public Context context() {
        return mFoundActivity;
    }

    public void onDestroy() {
        // The presenter is released first; the activity is then cleared so that any event
        // delivered before unregistering returns early.
        if (mUpdatePersenter != null) {
            mUpdatePersenter.onDestroy();
        }
        mFoundActivity = null;
        EventBus.getDefault().unregister(this);
    }

}
