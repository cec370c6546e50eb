package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * Reply of judgementAward: isReward 1 when the account gets the reward, prize is the amount shown
 * in ActivityDialog.
 */
public class DialogInfoEntity extends HttpBaseResult {

    private int isReward;

    private String prize;

    public int getIsReward() {
        return isReward;
    }

    public String getPrize() {
        return prize;
    }

    @Override
    public String toString() {
        return "DialogInfoEntity{" +
                "isReward=" + isReward +
                ", prize='" + prize + '\'' +
                ", resultCode=" + getResultCode() +
                ", resultDesc='" + getResultDesc() + '\'' +
                '}';
    }
}
