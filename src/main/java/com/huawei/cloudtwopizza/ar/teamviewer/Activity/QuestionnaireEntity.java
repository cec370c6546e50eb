package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * Reply of judgementShowQuestionnaire: isShow 1 when the questionnaire entry is shown.
 */
public class QuestionnaireEntity extends HttpBaseResult {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }
}
