/*
 * Request body for saving a profile: account id, phone number, sex code and app code. The values
 * are only set through setters and read back through toString.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity;

/**
 * 保存用户资料的请求体
 */
public class UserInfoEntity {

    private String acctId;

    private String phoneNumber;

    /**
     * f = 女，m = 男
     */
    private String sex;

    private String appCode;

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Takes the same f or m code that the profile reply's DataBean returns.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    @Override
    public String toString() {
        return "UserInfoEntity{" +
                "acctId='" + acctId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", sex='" + sex + '\'' +
                ", appCode='" + appCode + '\'' +
                '}';
    }
}
