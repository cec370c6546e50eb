/*
 * Holds an account's id and code, and builds display strings from the code.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.entity;

public class AccountEntity {
    private String acctId;
    private String acctCd;

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getAcctCd() {
        return acctCd;
    }

    /**
     * Prefixes the code with a label; a null code shows as the text "null" through string
     * concatenation.
     */
    public String getAcctCdDesc() {
        return "ID："+acctCd;
    }
    public String getMyAcctCdDesc() {
        return "我的ID号："+acctCd;
    }

    public void setAcctCd(String acctCd) {
        this.acctCd = acctCd;
    }

    @Override
    public String toString() {
        return "AccountEntity{" +
                "acctId='" + acctId + '\'' +
                ", acctCd='" + acctCd + '\'' +
                '}';
    }

}
