/*
 * The user's past feedback entries, each with its text, an optional service reply and a creation
 * time. The getter never hands out null, so callers can iterate at once.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈历史记录
 */
public class FeedbackHistoryEntity extends HttpBaseResult {

    private List<DataBean> data;

    /**
     * Never returns null.
     */
    public List<DataBean> getData() {
        // A missing list is replaced by an empty one that is kept. Later calls return that same
        // list, and a reply with no data reads as zero entries.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public String toString() {
        return "FeedbackHistoryEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Only getters and no constructor with arguments, so entries get their values only from
     * deserialisation.
     */
    public static class DataBean {

        private int id;

        private String content;

        /**
         * 客服回复，未回复时为 null
         */
        private String reply;

        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String gmtCreate;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", content='" + content + '\'' +
                    ", reply='" + reply + '\'' +
                    ", gmtCreate='" + gmtCreate + '\'' +
                    '}';
        }
    }
}
