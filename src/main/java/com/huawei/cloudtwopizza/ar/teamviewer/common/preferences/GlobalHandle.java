/*
 * Lazily created process-wide singleton that owns one PfcGlobal preference store and a snapshot of
 * one installed package, the one named in updateHwArEngine. The constructor creates the store and
 * takes the first snapshot. Callers refresh the snapshot with updateHwArEngine and read it with
 * getHwArEngine, which returns null if the package was absent at the last refresh.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.preferences;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.InstallAppInfo;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import java.util.List;

/**
 * 是全局单例
 */
public class GlobalHandle {
    private PfcGlobal mPfcGlobal;
    private InstallAppInfo mHwArEngine;

    private GlobalHandle() {
        mPfcGlobal = new PfcGlobal();
        updateHwArEngine();
    }

    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile GlobalHandle instance;

    public static GlobalHandle getInstance() {
        if (instance == null) {
            synchronized (GlobalHandle.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one was waiting.
                if (instance == null) {
                    instance = new GlobalHandle();
                }
            }
        }
        return instance;
    }


    public InstallAppInfo getHwArEngine() {
        return mHwArEngine;
    }

    public void updateHwArEngine() {
        // Scans every installed package with no extra flags and stops at the first whose package
        // name matches arEngine.
        PackageManager packageManager = FoundEnvironment.getApplication().getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        String arEngine = "com.huawei.arengine.service";
        boolean isFound = false;
        for (PackageInfo info : packageInfos) {
            if (arEngine.equals(info.packageName)) {
                InstallAppInfo entity = new InstallAppInfo();
                entity.setImage(info.applicationInfo.loadIcon(packageManager));
                entity.setPackageName(info.packageName);
                entity.setVersionCode(info.versionCode);
                entity.setVersionName(info.versionName);
                entity.setAppName(info.applicationInfo.loadLabel(packageManager).toString());
                mHwArEngine = entity;
                isFound = true;
                break;
            }
        }
        // Clears any earlier snapshot, so a package that has been removed since the last refresh
        // is reported as null.
        if (!isFound) {
            mHwArEngine = null;
        }
    }


    public PfcGlobal getPfcGlobal() {
        return mPfcGlobal;
    }


}
