/*
 * Save-profile reply holding a result code and a description as plain strings. Only the code has a
 * getter; the description shows up only through toString.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity;

/**
 * 保存用户资料的结果。调用方把 resultCode 当字符串比较（"200"），所以不继承 HttpBaseResult。
 */
public class UserInfoResultEntity {

    private String resultCode;

    private String resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "UserInfoResultEntity{" +
                "resultCode='" + resultCode + '\'' +
                ", resultDesc='" + resultDesc + '\'' +
                '}';
    }
}
