/*
 * Holds integer call event codes 1 through 7 plus three string keys; ISFORECE_UPLOAD_KEY has the
 * same value as the constant of that name in EventUpLoadAnalysisConstant.
 */
package com.netease.nim.avchatkit.analysis;

public class AnalysisConstant {
    public static final int TYPE_CALL_REQUIRE = 1;// 呼叫发起

    public static final int TYPE_CALL_RECEIVE = 2;// 接通

    public static final int TYPE_CALL_HANGUP = 3;// 挂断

    public static final int TYPE_CALL_UNRECEIVE = 4;

    public static final int TYPE_CALL_REFUSE = 5;

    public static final int TYPE_CALL_BUSY = 6;

    public static final int TYPE_CALLING = 7;

    public static final String ISFORECE_UPLOAD_KEY = "isforece_upload_key";

    public static final String DATA_CALL_UPLOAD_KEY = "data_call_upload_key";

    public static final String EVENT_SHARE_SUCCESS = "event_share_success";
}
