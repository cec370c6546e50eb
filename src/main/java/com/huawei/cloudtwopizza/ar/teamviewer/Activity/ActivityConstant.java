/*
 * Holds shared keys and mutable static state for the activity pop-ups. FIRST_* values pick the
 * ActivityDialog layout, TYPE_* values travel to EmptyActivity as the TYPE_JUMP intent extra, and
 * isTextShow is read through GetInfo.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityConstant {

    public static final String FIRST_LOGIN = "first_login";
    public static final String FIRST_CALL = "first_call";
    public static final String FIRST_WRITE_QUESTIONNAIRE = "first_write_questionnaire";

    public static boolean isQuestionnaireShow = true;
    public static boolean isTextShow = true;

    public static final String QUESTIONNAIRE_URL = "https://www.wjx.cn/jq/35260503.aspx";

    /**
     * Static map shared across screens. ActivityManager and EmptyActivity only check whether keys
     * 1 and 3 hold entries.
     */
    public static Map<Integer, ActivityInfo.DataBean> activityMap = new HashMap<>();

    public static String TYPE_JUMP = "TYPE_JUMP";

    public static String TYPE_QUESTIONNAIRE = "TYPE_QUESTIONNAIRE";
    public static String TYPE_AVCHAT = "TYPE_AVCHAT";
    public static String TYPE_NEW_AVCHAT = "TYPE_NEW_AVCHAT";
    public static String TYPE_HOME = "TYPE_HOME";
    public static String TYPE_GUIDE = "TYPE_GUIDE";

    public static String TYPE_INVITE_SHOW = "TYPE_INVITE_SHOW";
    public static String TYPE_INVITE_INPUT = "TYPE_INVITE_INPUT";
}
