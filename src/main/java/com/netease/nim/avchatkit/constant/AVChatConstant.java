/*
 * Holds shared string constants: two call type values, another app's package and home activity
 * class names, and two values named for updating the AR engine.
 */
package com.netease.nim.avchatkit.constant;

public class AVChatConstant {
    /**
     * 呼叫类型
     */
    public static final String TYPE_APPEAL = "type_appeal";
    public static final String TYPE_HELP = "type_help";

    public static final String TEAMVIEWER_PACKAGENAME = "com.huawei.cloudtwopizza.ar.teamviewer";
    public static final String TEAMVIEWER_HOMEACTIVITY = "com.huawei.cloudtwopizza.ar.teamviewer.HomeActivity";

    public static final String UPDATE_AR_ENGINE = "update_ar_engine";

    public static final String UPDATEAR = "updatear";
}
