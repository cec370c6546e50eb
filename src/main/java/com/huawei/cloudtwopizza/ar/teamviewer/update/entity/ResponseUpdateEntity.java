package com.huawei.cloudtwopizza.ar.teamviewer.update.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * Reply of version/update: whether a newer app version exists, its download URL and its notes.
 */
public class ResponseUpdateEntity extends HttpBaseResult {

    private boolean needUpdate;

    private String updateUrl;

    private String desc;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDesc() {
        return desc;
    }
}
