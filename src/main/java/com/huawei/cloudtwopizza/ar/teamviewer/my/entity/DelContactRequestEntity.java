/*
 * Request body for deleting a contact, holding the owner's account id and the friend's account id,
 * with a toString that prints both.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 删除联系人
 */

public class DelContactRequestEntity {

    private int acctId;

    private int friendAcctId;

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

    @Override
    public String toString() {
        return "DelContactRequestEntity{" +
                "acctId=" + acctId +
                ", friendAcctId=" + friendAcctId +
                '}';
    }
}
