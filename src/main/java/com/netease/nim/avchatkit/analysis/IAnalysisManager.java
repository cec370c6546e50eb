package com.netease.nim.avchatkit.analysis;

public interface IAnalysisManager {

    /**
     * Only this overload takes a call time and an isForce flag; the shorter overload takes
     * neither.
     */
    void upload(int event, final int toAcctId, final int fromAcctId, int time, boolean isForce);

    void upload(int event, final int toAcctId, final int fromAcctId);

    void setCallId(int callId);

    boolean isFirstEnter();

    void setIsFirstEnter(boolean isFirstEnter);

    int getCurrentAcctId();

    int getCallID();

    boolean isNewestVersion();

    void hasUnhandleCall();
}
