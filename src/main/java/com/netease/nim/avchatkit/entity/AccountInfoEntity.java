/*
 * Holds one party of a call through plain setters and getters with no checks; unset strings stay
 * null and unset ints stay 0. It is Serializable because AVChatKit puts it into the call Intent as
 * an extra, and AccountExtraEntity extends it with the call type.
 */
package com.netease.nim.avchatkit.entity;

import java.io.Serializable;

/**
 * The callee of a call.
 */
public class AccountInfoEntity implements Serializable {
    /**
     * NIM account.
     */
    private String account;
    /**
     * For an incoming call AVChatKit sets this to the same NIM account as account.
     */
    private String acctCd;
    /**
     * AVChatKit parses this from the incoming call's extra; it stays 0 when the extra is not a
     * number, and IGetAlis is then asked about 0.
     */
    private int acctId;
    private String nickName;
    private String avator;
    /**
     * Call time allowed, as the server allocated it.
     */
    private int avalibleTime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAcctCd() {
        return acctCd;
    }

    public void setAcctCd(String acctCd) {
        this.acctCd = acctCd;
    }

    public int getAcctId() {
        return acctId;
    }

    public void setAcctId(int acctId) {
        this.acctId = acctId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getAvalibleTime() {
        return avalibleTime;
    }

    public void setAvalibleTime(int avalibleTime) {
        this.avalibleTime = avalibleTime;
    }

    @Override
    public String toString() {
        return "AccountInfoEntity{" +
                "account='" + account + '\'' +
                ", acctCd='" + acctCd + '\'' +
                ", acctId=" + acctId +
                ", nickName='" + nickName + '\'' +
                ", avator='" + avator + '\'' +
                ", avalibleTime=" + avalibleTime +
                '}';
    }
}
