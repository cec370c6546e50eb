/*
 * Turns call events into CustomEvent records and hands each one to AnalysisService through a
 * started-service Intent, so the network upload happens there. The call id stored in AVChatKit is
 * shared state: a start event (1) clears it to 0, later events read it into the record, and
 * AnalysisService writes the server-assigned id back after a successful upload. The remaining
 * methods pass account, first-launch and engine-version queries through to the global preferences
 * and HwAREngineUtil.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.analysis;

import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.ar.teamviewer.analysis.view.AnalysisService;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.HwAREngineUtil;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.analysis.CustomEvent;
import com.netease.nim.avchatkit.analysis.IAnalysisManager;

public class AnalysisManager implements IAnalysisManager {
    private Context mApplicationContext;

    /**
     * Read and written only by getCallID and setCallId; the upload methods use AVChatKit's stored
     * id, not this field.
     */
    private int mCallId;


    public AnalysisManager(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    @Override
    public void upload(int toAcctId, int event, int callTime) {

        AccountEntity acctInfo =  GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();

        if (null == acctInfo) {
            return;
        }

        // Integer.parseInt throws NumberFormatException if the synced account id is not a decimal
        // int, so the event is never sent in that case.
        int fromAcctId = Integer.parseInt(acctInfo.getAcctId());

        // event 1 starts a new call, so the previous call id is reset
        int callId = 0;
        if (event == 1) {
            AVChatKit.setCallId(callId);
        } else {
            callId = AVChatKit.getCallId();
        }

        CustomEvent customEvent = new CustomEvent();
        customEvent.setFromAcctId(fromAcctId);
        customEvent.setToAcctId(toAcctId);
        customEvent.setEvent(event);
        customEvent.setCallId(callId);
        customEvent.setTime(System.currentTimeMillis());
        customEvent.setCallTime(callTime);

        Intent intent = new Intent(mApplicationContext, AnalysisService.class);
        // The key must match the one AnalysisService reads in onStartCommand, where the event
        // comes back out as a Parcelable extra.
        intent.putExtra("data_call_upload_key", customEvent);
        mApplicationContext.startService(intent);
    }

    /**
     * Unlike the other overload, the sender id comes from the caller, and a manual hang-up also
     * resets the stored id. Example with stored id 57: event 2 with hangUpManually true sends
     * callId 57 and leaves 0 stored; event 2 without it sends 57 and keeps 57; event 1 sends 0 and
     * stores 0.
     */
    @Override
    public void upload(int toAcctId, int fromAcctId, int event, int callTime,boolean hangUpManually) {
        int callId = 0;
        if (event != 1) {
            // read before a hang-up resets it, so the hang-up is tied to its call
            callId = AVChatKit.getCallId();
        }
        if (event == 1 || hangUpManually) {
            AVChatKit.setCallId(0);
        }
        CustomEvent customEvent = new CustomEvent();
        customEvent.setFromAcctId(fromAcctId);
        customEvent.setToAcctId(toAcctId);
        customEvent.setEvent(event);
        customEvent.setCallId(callId);
        customEvent.setTime(System.currentTimeMillis());
        customEvent.setCallTime(callTime);

        Intent intent = new Intent(mApplicationContext, AnalysisService.class);
        intent.putExtra("data_call_upload_key", customEvent);
        mApplicationContext.startService(intent);
    }

    @Override
    public int getCallID() {
        return  mCallId;
    }

    @Override
    public void setCallId(int callId) {
        mCallId = callId;
    }

    @Override
    public int getCurrentAcctId() {

        AccountEntity acctInfo =  GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();

        if (null == acctInfo) {
            // 0 stands for no synced account; a non-numeric stored id throws here just as it does
            // in upload.
            return 0;
        }

        return Integer.parseInt(acctInfo.getAcctId());
    }

    @Override
    public void hasUnhandleCall() {
        GlobalHandle.getInstance().getPfcGlobal().unHandleCall(true);
    }

    @Override
    public boolean isNewestVersion() {

        return HwAREngineUtil.isNewestVersion();
    }

    @Override
    public boolean isFirstEnter() {
        return GlobalHandle.getInstance().getPfcGlobal().getIsFirstEnter();
    }

    @Override
    public void setIsFirstEnter(boolean value) {
        GlobalHandle.getInstance().getPfcGlobal().setIsFirstEnter(value);
    }
}
