/*
 * Key names and an action code for a re-download request and its URL.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.constants;

public class DownLoadConstant {
    public static final int ACTION_REDOWNLOAD = 0X01;
    public static final String KEY_TYPE_ACTION = "type_action";
    public static final String KEY_DOWNLOAD_URL = "key_download_url";
}
