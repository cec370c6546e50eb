package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.List;

/**
 * Reply of queryActivities: the promotions that are running now, keyed by id in
 * ActivityConstant.activityMap (1 = reward pop-ups, 3 = lottery).
 */
public class ActivityInfo extends HttpBaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
