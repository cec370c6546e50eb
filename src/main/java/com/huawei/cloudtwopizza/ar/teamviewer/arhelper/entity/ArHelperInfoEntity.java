/*
 * Holds the server's list of AR helper accounts, each a numeric id paired with a string account
 * code, on top of the base result fields.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.arhelper.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.List;

/**
 * Reply of queryArHelperGroup: the AR helper accounts.
 */
public class ArHelperInfoEntity extends HttpBaseResult {
    /**
     * Null when the reply carries no list. The getter returns it as is, so callers have to check
     * for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints each element through DataBean.toString, so a log line shows every helper's id and
        // code.
        return "ArHelperInfoEntity{" +
                "resultCode=" + getResultCode() +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * acctId and acctCd together describe one helper: its numeric id and its string code.
         */
        private int acctId;
        private String acctCd;

        public int getAcctId() {
            return acctId;
        }

        public void setAcctId(int acctId) {
            this.acctId = acctId;
        }

        public String getAcctCd() {
            return acctCd;
        }

        public void setAcctCd(String acctCd) {
            this.acctCd = acctCd;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "acctId=" + acctId +
                    ", acctCd='" + acctCd + '\'' +
                    '}';
        }
    }
}
