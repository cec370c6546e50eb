/*
 * Account sync reply: the shared HTTP result fields plus account id, account code and the push
 * token the server stored, all read-only.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 同步账号结果
 */
public class SyncacctResultEntity extends HttpBaseResult {

    private String acctId;

    private String acctCd;

    /**
     * 服务器保存的推送 token
     */
    private String deviceToken;

    public String getAcctId() {
        return acctId;
    }

    public String getAcctCd() {
        return acctCd;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public String toString() {
        // Prints the inherited result code before the three values, so a logged reply shows its
        // status next to the data.
        return "SyncacctResultEntity{" +
                "resultCode=" + getResultCode() +
                ", acctId='" + acctId + '\'' +
                ", acctCd='" + acctCd + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                '}';
    }
}
