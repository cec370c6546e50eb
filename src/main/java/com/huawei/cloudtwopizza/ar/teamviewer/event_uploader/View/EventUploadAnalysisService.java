/*
 * Background service that runs one event upload per start and then stops itself. onStartCommand
 * records the start time and uploads at once when the force flag is set; otherwise it uploads only
 * when ten seconds have passed since the last successful upload, and stops if they have not. The
 * presenter sends the stored events older than that start time and reports back through the
 * IFoundView callbacks on this service. On a 200 result, the start time is saved as the last
 * upload time and used to delete the sent rows; both the success and the failure callback stop the
 * service.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.View;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.presenter.EventUploadAnalysisPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 用于上传事件的后台service
 */

public class EventUploadAnalysisService extends Service implements IFoundView {
    /**
     * True while an upload is in flight; starts received meanwhile are ignored, so only one
     * request runs at a time.
     */
    private boolean isBusy;
    private EventUploadAnalysisPresenter mPresenter;
    /**
     * Cutoff shared by the query, the saved upload time and the delete, so all three refer to the
     * same events; it is overwritten only by a start that arrives while not busy.
     */
    private long startTime;
    @Override
    public void onCreate() {
        mPresenter = new EventUploadAnalysisPresenter(this);
        isBusy = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an upload already running, skips all work and leaves the service
        // running.
        if (intent != null&&!isBusy) {
            startTime = System.currentTimeMillis();
            // The force flag bypasses the interval check, and the early return keeps the check
            // below from running.
            if (intent.getBooleanExtra("isforece_upload_key", false)) {
                mPresenter.uploadEvents(startTime);
                isBusy = true;
                return super.onStartCommand(intent, flags, startId);
            }
            if (EventUploaderAnalysisUtil.isEventNeedUpload(startTime)) {
                mPresenter.uploadEvents(startTime);
                isBusy = true;
            }else{
                // The busy flag was already checked above, so an upload that is not yet due stops
                // the service straight away.
                if (!isBusy) {
                    stopSelf();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String actionType, Object params) {
        if (EventUploadAnalysisPresenter.ACTION_UPLOAD_EVENTS.equals(actionType)) {
            HttpBaseResult result = mPresenter.getParcel().opt(params,HttpBaseResult.class);
            // A null result or any code other than 200 keeps the stored events and the last upload
            // time unchanged, so they are sent again on a later run.
            if (result!=null&& 200 == result.getResultCode()) {
                //上报成功后，将上次上报时间保存，并清除已经上传的数据
                EventUploaderAnalysisUtil.setUploadTime(startTime);
                EventUploaderAnalysisUtil.clearEvent(startTime);
                isBusy = false;
            }

        }
        // Reached after any success callback, including a non-200 result, so the service always
        // stops here.
        stopSelf();
    }

    @Override
    public void onFail(String actionType, String error) {
        // Also reached when the presenter finds no events to send, so an empty database clears the
        // busy flag and stops the service without any network call.
        isBusy = false;
        stopSelf();
    }

    @Override
    public void onProgress(String actionType, long available, long total) {

    }

    @Override
    public void start(String actionType, String msg, boolean cancel) {

    }

    @Override
    public void onFinish(String actionType) {

    }

    @Override
    public Context context() {
        return this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
}
