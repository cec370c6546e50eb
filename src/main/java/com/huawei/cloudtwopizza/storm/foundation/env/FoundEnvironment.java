package com.huawei.cloudtwopizza.storm.foundation.env;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.cloudtwopizza.storm.foundation.log.ILogManager;

/**
 * The foundation's view of the running app: the application, its log backend, channel, build type
 * and version. The application class fills it at start, before anything else uses it: init first,
 * then the log backend, which may itself need the application.
 */
public final class FoundEnvironment {

    private static Application application;
    private static ILogManager logManager;
    private static boolean debug;
    private static String channel;
    private static String environmentName;

    private FoundEnvironment() {
    }

    public static void init(Application app, boolean isDebug, String chanal, String envName) {
        application = app;
        debug = isDebug;
        channel = chanal;
        environmentName = envName;
    }

    public static void setLogManager(ILogManager log) {
        logManager = log;
    }

    public static Application getApplication() {
        return application;
    }

    public static ILogManager getLogManager() {
        return logManager;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getChanal() {
        return channel;
    }

    public static String environmentName() {
        return environmentName;
    }

    public static int versionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String versionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
