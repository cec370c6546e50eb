/*
 * The request body for adding a contact: the account that adds, its nickname, the account being
 * added, how it was added, and an alias for the new contact.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 添加联系人
 */

public class AddContactRequestEntity {

    /**
     * The requesting account; friendAcctId is the account being added. Both are 0 until set.
     */
    private int acctId;

    private String nickName;

    private int friendAcctId;

    /**
     * 添加方式（扫码添加时为 1）
     */
    private int fromQrCode;

    /**
     * Optional; it stays null unless a caller sets it.
     */
    private String alias;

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

    public int getFriendAcctId() {
        return friendAcctId;
    }

    public void setFriendAcctId(int friendAcctId) {
        this.friendAcctId = friendAcctId;
    }

    public int getFromQrCode() {
        return fromQrCode;
    }

    public void setFromQrCode(int fromQrCode) {
        // Left at 0 unless set, which is not the scan value 1.
        this.fromQrCode = fromQrCode;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "AddContactRequestEntity{" +
                "acctId=" + acctId +
                ", nickName='" + nickName + '\'' +
                ", friendAcctId=" + friendAcctId +
                ", fromQrCode=" + fromQrCode +
                ", alias='" + alias + '\'' +
                '}';
    }
}
