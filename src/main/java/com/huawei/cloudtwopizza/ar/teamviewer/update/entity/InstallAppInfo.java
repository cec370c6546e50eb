/*
 * Mutable record of one installed package: its icon, label, package name and version. Icon, label
 * and package name can only be written here, while the version code and name can also be read
 * back.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.update.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed package as GlobalHandle finds it (used for the AR Engine service).
 */
public class InstallAppInfo {

    private Drawable image;

    private String appName;

    private String packageName;

    private int versionCode;

    private String versionName;

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns 0 until setVersionCode is called.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
