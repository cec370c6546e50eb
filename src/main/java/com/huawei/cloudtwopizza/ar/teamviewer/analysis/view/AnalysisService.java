/*
 * Started service that uploads each CustomEvent it receives through AnalysisPresenter and stops
 * itself once every upload it began has answered. onStartCommand counts an upload up, onSuccess
 * and onFail count it down, and stopSelf runs when the count reaches zero. A reply with code 200
 * and a nonzero call id is copied into AVChatKit's shared call id and triggers a TYPE_REFRESH_MY
 * event on the default EventBus.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.analysis.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.huawei.cloudtwopizza.ar.teamviewer.analysis.presenter.AnalysisPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.analysis.CallUploadResultEntity;
import com.netease.nim.avchatkit.analysis.CustomEvent;

import org.greenrobot.eventbus.EventBus;

public class AnalysisService extends Service implements IFoundView {
    private AnalysisPresenter mPresenter;
    /**
     * Uploads started but not yet answered; reset in onCreate, so the count covers only one
     * service instance.
     */
    private int uploadCount;

    @Override
    public void onCreate() {
        mPresenter = new AnalysisPresenter(this);
        uploadCount = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the event extra, is ignored and is not counted.
        if (null != intent) {
            CustomEvent customEvent = intent.getParcelableExtra("data_call_upload_key");
            if (null != customEvent) {
                mPresenter.uploadEvents(customEvent);
                uploadCount ++;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void start(String action, String msg, boolean cancel) {

    }

    @Override
    public void onSuccess(String action, Object result) {
        if (AnalysisPresenter.ACTION_UPLOAD_EVENTS.equals(action)) {
            // Example: a reply with code 200 and callId 57 sets the shared id to 57, which
            // AnalysisManager then attaches to the later non-start events of that call; code 200
            // with callId 0 changes nothing.
            CallUploadResultEntity uploadResult = mPresenter.getParcel().opt(result, CallUploadResultEntity.class);
            if (null != uploadResult
                    && uploadResult.getResultCode() == 200 && uploadResult.getCallId() != 0) {
                AVChatKit.setCallId(uploadResult.getCallId());

                EventBusEvent eventBus = new EventBusEvent(EventBusConstant.TYPE_REFRESH_MY);
                EventBus.getDefault().post(eventBus);
            }

            uploadCount --;

            // stop once every pending upload has finished
            if (uploadCount == 0) {
                stopSelf();
            }
        }
    }

    @Override
    public void onFail(String action, String msg) {
        // Counts down for any action, so a failed upload still lets the service stop.
        uploadCount --;
        if (uploadCount == 0) {
            stopSelf();
        }
    }

    @Override
    public void onProgress(String action, long progress, long total) {

    }

    @Override
    public void onFinish(String action) {

    }
}
