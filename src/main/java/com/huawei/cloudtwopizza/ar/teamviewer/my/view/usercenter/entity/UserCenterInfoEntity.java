/*
 * Profile reply that adds an invite code, a flag for whether to show it and a nested DataBean
 * holding the phone number and sex code. All values are read-only. data stays null when the reply
 * omits it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 用户资料（getProfile 返回）
 */
public class UserCenterInfoEntity extends HttpBaseResult {

    /**
     * 是否显示邀请码
     */
    private boolean isShow;

    private String inviteCode;

    private DataBean data;

    /**
     * Returns false when the reply omits the flag.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * Can return null because there is no empty fallback here, so check it before reading the
     * phone number or sex.
     */
    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserCenterInfoEntity{" +
                "isShow=" + isShow +
                ", inviteCode='" + inviteCode + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String phoneNumber;

        /**
         * f = 女，m = 男
         */
        private String sex;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getSex() {
            return sex;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "phoneNumber='" + phoneNumber + '\'' +
                    ", sex='" + sex + '\'' +
                    '}';
        }
    }
}
