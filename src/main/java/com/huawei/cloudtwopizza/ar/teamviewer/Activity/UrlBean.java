package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

/**
 * The JSON query of a WebActivity data URI: the activity id, its page URL and the share text.
 */
public class UrlBean {

    private int activityId;

    private String url;

    private String shareDetail;

    public int getActivityId() {
        return activityId;
    }

    public String getUrl() {
        return url;
    }

    public String getShareDetail() {
        return shareDetail;
    }
}
