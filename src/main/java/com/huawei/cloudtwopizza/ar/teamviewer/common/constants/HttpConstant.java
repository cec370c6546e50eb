/*
 * Server addresses, app codes and the AR engine package details, split into debug and release
 * sets.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.constants;

public class HttpConstant {
    //debug环境
    private static final String BASE_URL = "http://api.example";
    /**
     * The debug address differs from the release one only by the 8081 port on the same host.
     */
    public static final String DEBUG_URL = BASE_URL + ":8081/api/";
    public static final String APP_CODE_DEBUG = "YOUR_APP_CODE_DEBUG";
    //release环境
    public static final String RELEASE_URL = "http://api.example/api/";
    public static final String APP_CODE_RELEASE = "YOUR_APP_CODE_RELEASE";
    public static final String APP_NAME = "arteamviewer";
    public static final String DEFAULT_AVATOR = "http://files.example/c7200536c4dd40c09220265fc9c6dfea.png";
    /**
     * Package name paired with the download URL and description below.
     */
    public static final String HW_AR_ENGINE_PACKAGENAME = "com.huawei.arengine.service";
    public static final int HW_AR_ENGINE_CODE = 52;
    public static final String HW_AR_ENGINE_DOWNLOAD_URL = "https://files.example/72d1106b08254992bdce8693f24ea922.apk";
    public static final String HW_AR_ENGINE_DOWNLOAD_DESC = "最新版华为AR Engine";
}
