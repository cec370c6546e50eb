/*
 * Request body for changing the alias a user gives a contact: the owner's account id, the friend's
 * account id and the new alias.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 修改备注名
 */
public class EditContactRequestEntity {

    private int acctId;

    private int friendAcctId;

    /**
     * Sent as given; nothing here checks it for null or empty.
     */
    private String alias;


    public int getAcctId() {
        return acctId;
    }

    public void setAcctId(int acctId) {
        this.acctId = acctId;
    }

    public int getFriendAcctId() {
        return friendAcctId;
    }

    public void setFriendAcctId(int friendAcctId) {
        this.friendAcctId = friendAcctId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "EditContactRequestEntity{" +
                "acctId=" + acctId +
                ", friendAcctId=" + friendAcctId +
                ", alias='" + alias + '\'' +
                '}';
    }
}
