/*
 * Reply saying whether to show the beginner guide. isShow is a string, so callers compare it with
 * "1" rather than treat it as a boolean, and it is null when the reply omits it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 是否显示新手引导
 */
public class GuideEntity extends HttpBaseResult {

    /**
     * "1" = 显示
     */
    private String isShow;

    public String getIsShow() {
        return isShow;
    }

    @Override
    public String toString() {
        return "GuideEntity{" +
                "isShow='" + isShow + '\'' +
                '}';
    }
}
