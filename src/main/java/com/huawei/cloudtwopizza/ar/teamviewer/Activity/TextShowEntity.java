/*
 * Holds one integer show flag from the server besides the base result code and description.
 * toString adds those base fields for logging.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * Reply of showTxt: isShow 1 when the promotion text is shown (ActivityConstant.isTextShow).
 */
public class TextShowEntity extends HttpBaseResult {

    /**
     * An int, so it stays 0 when the reply has no such field, which reads as not shown.
     */
    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    @Override
    public String toString() {
        return "TextShowEntity{" +
                "isShow=" + isShow +
                ", resultCode=" + getResultCode() +
                ", resultDesc='" + getResultDesc() + '\'' +
                '}';
    }
}
