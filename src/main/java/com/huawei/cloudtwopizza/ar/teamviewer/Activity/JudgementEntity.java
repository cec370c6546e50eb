package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * Reply of judgementWinningLotteryTimes: isReward 1 when the account has won a lottery draw.
 */
public class JudgementEntity extends HttpBaseResult {

    private int isReward;

    public int getIsReward() {
        return isReward;
    }
}
