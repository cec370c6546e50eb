/*
 * Wraps one DataBean that describes the launch-screen image and its settings. Most DataBean fields
 * have setters but no getters. Only imgUrl, localImgUrl, timeOut and version can be read back, so
 * the rest are only carried along when the bean is stored.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch.bean;

/**
 * Launch-screen config kept in PfcGlobal: built by ConfigCheckService from the first type-1
 * banner, localImgUrl filled by DownLoadImgService once the image is saved. timeOut (seconds)
 * and version are numbers held as strings.
 */
public class LaunchBean {

    /**
     * Null until setData is called; check it before reading the inner fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;

        private String appCode;

        private String imgUrl;

        /**
         * While it is null, only the remote imgUrl is known for the image.
         */
        private String localImgUrl;

        private String mainUrl;

        private String startTime;

        private String endTime;

        private String status;

        /**
         * Held as text, for example "3" for three seconds. A reader has to parse it and handle
         * empty or non-numeric text.
         */
        private String timeOut;

        /**
         * Compare it as a number, not as text: as strings "10" sorts before "9", but parsed, 10 is
         * greater than 9.
         */
        private String version;

        public void setId(String id) {
            this.id = id;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLocalImgUrl() {
            return localImgUrl;
        }

        public void setLocalImgUrl(String localImgUrl) {
            this.localImgUrl = localImgUrl;
        }

        public void setMainUrl(String mainUrl) {
            this.mainUrl = mainUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(String timeOut) {
            this.timeOut = timeOut;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
