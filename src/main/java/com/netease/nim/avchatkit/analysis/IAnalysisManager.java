package com.netease.nim.avchatkit.analysis;

public interface IAnalysisManager {

    /**
     * Only this overload takes the caller's account id and a hang-up flag; the shorter overload
     * takes neither.
     */
    void upload(int toAcctId, final int fromAcctId, final int event, int callTime, boolean hangUpManually);

    void upload(int toAcctId, final int event, final int callTime);

    void setCallId(int callId);

    boolean isFirstEnter();

    void setIsFirstEnter(boolean isFirstEnter);

    int getCurrentAcctId();

    int getCallID();

    boolean isNewestVersion();

    void hasUnhandleCall();
}
