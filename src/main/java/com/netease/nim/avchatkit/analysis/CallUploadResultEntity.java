package com.netease.nim.avchatkit.analysis;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * Reply of a call-event upload (arassist/v1/call/event): the server's id of the call.
 */
public class CallUploadResultEntity extends HttpBaseResult {
    private int callId;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    @Override
    public String toString() {
        return "CallUploadResultEntity{" +
                "resultCode=" + getResultCode() +
                ", callId=" + callId +
                '}';
    }
}
