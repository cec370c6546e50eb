/*
 * Feedback check reply saying whether contact details are already on file. isFill is a plain int,
 * so it reads 0 when the reply omits it; the result code is inherited.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 反馈时查询是否已留联系方式
 */
public class CheckEntity extends HttpBaseResult {

    /**
     * 1 = 已填写
     */
    private int isFill;

    public int getIsFill() {
        return isFill;
    }

    @Override
    public String toString() {
        return "CheckEntity{" +
                "resultCode=" + getResultCode() +
                ", isFill=" + isFill +
                '}';
    }
}
