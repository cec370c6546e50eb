package com.huawei.cloudtwopizza.ar.teamviewer.common.event;

/**
 * Online state of one NIM account, as a presence event reports it.
 */
public class OnlineState {
    private String account;
    private OnlineStateCode onlineState;

    public OnlineState(String account, OnlineStateCode onlineState) {
        this.account = account;
        this.onlineState = onlineState;
    }

    public String getAccount() {
        return account;
    }

    public OnlineStateCode getOnlineState() {
        return onlineState;
    }

    /**
     * The state as the contact list stores it: "0" online, "1" busy, "2" offline.
     */
    public String getOnlineStateCode() {
        return String.valueOf(onlineState.getValue());
    }

    @Override
    public String toString() {
        return "OnlineState{" +
                "account='" + account + '\'' +
                ", onlineState=" + onlineState +
                '}';
    }
}
