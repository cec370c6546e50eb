/*
 * Holds the banner list from the server. Each DataBean has an id, an on-line status, a start/end
 * time window, an image and the activity it links to. DataBean has only getters, so its values
 * come from deserialising a reply or the stored copy.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.List;

/**
 * 活动横幅（queryBanner 返回），也以 Gson 形式保存在 PfcGlobal 中
 */
public class ActivityBannerEntity extends HttpBaseResult {

    /**
     * Null when the reply has no list. Unlike the feedback entities, the getter does not replace
     * null with an empty list.
     */
    private List<DataBean> data;

    public ActivityBannerEntity() {
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivityBannerEntity{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private String id;

        /**
         * 1 = 上线
         */
        private int status;

        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String startTime;

        /**
         * Uses the same fixed-width, zero-padded pattern as startTime, so two such strings compare
         * in time order even as plain text.
         */
        private String endTime;

        private String imageUrl;

        /**
         * An int, so a banner with no linked activity reads as 0.
         */
        private int activityId;

        private String activityUrl;

        private String photoDesc;

        /**
         * Has no setter here, so it only holds a value when the stored copy carries one.
         */
        private String localImageUrl;

        private String extend1;

        private String extend2;

        private String version;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getActivityId() {
            return activityId;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getPhotoDesc() {
            return photoDesc;
        }

        public String getLocalImageUrl() {
            return localImageUrl;
        }

        public String getExtend1() {
            return extend1;
        }

        public String getExtend2() {
            return extend2;
        }

        public String getVersion() {
            return version;
        }

        @Override
        public String toString() {
            // Leaves out photoDesc, localImageUrl, extend1 and extend2.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", status=" + status +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", activityId=" + activityId +
                    ", activityUrl='" + activityUrl + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }
}
