package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈会话消息列表
 */
public class MessageListBean extends HttpBaseResult {

    private List<DataBean> data;

    /**
     * Never returns null.
     */
    public List<DataBean> getData() {
        // As in FeedbackHistoryEntity, a missing list becomes a kept empty list, so callers
        // iterate without a null check.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public String toString() {
        return "MessageListBean{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private int id;

        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String gmtCreate;

        private int suggestionId;

        /**
         * 0 = 用户本人，1 = 客服
         */
        private int role;

        /**
         * 0 = 文本
         */
        private int msgType;

        private String content;

        /**
         * The no-argument constructor sits beside the full one, so instances can be built empty as
         * well as from all six values.
         */
        public DataBean() {
        }

        /**
         * Builds a message without a server reply. For example, role 0 with msgType 0 makes a text
         * shown as written by the user.
         */
        public DataBean(int id, String gmtCreate, int suggestionId, int role, int msgType, String content) {
            this.id = id;
            this.gmtCreate = gmtCreate;
            this.suggestionId = suggestionId;
            this.role = role;
            this.msgType = msgType;
            this.content = content;
        }

        /**
         * Only gmtCreate, role and content have getters; id, suggestionId and msgType appear only
         * in toString.
         */
        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getRole() {
            return role;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", gmtCreate='" + gmtCreate + '\'' +
                    ", suggestionId=" + suggestionId +
                    ", role=" + role +
                    ", msgType=" + msgType +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
