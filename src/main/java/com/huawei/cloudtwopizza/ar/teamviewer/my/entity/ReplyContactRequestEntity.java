/*
 * Request body that answers a contact request. It carries the replying account, the requesting
 * account and a status string, and the class offers REPLY_ACCEPT and REPLY_REFUSE as the status
 * values.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 回复好友
 */
public class ReplyContactRequestEntity {

    /**
     * 同意
     */
    public static String REPLY_ACCEPT = "0";

    /**
     * 拒绝
     */
    public static String REPLY_REFUSE = "1";

    private int acctId;

    private int reqAcctId;

    /**
     * Stored as given; setReplyStatus accepts any string.
     */
    private String replyStatus;

    public int getAcctId() {
        return acctId;
    }

    public void setAcctId(int acctId) {
        this.acctId = acctId;
    }

    public int getReqAcctId() {
        return reqAcctId;
    }

    public void setReqAcctId(int reqAcctId) {
        this.reqAcctId = reqAcctId;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    @Override
    public String toString() {
        return "ReplyContactRequestEntity{" +
                "acctId=" + acctId +
                ", reqAcctId=" + reqAcctId +
                ", replyStatus='" + replyStatus + '\'' +
                '}';
    }
}
