/*
 * Stand-in for Huawei AR Engine's AREnginesApk (AR Engine SDK, not served by any registry):
 * answers from the package manager whether the AR Engine service is installed in a version the
 * SDK works with.
 */
package com.huawei.hiar;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AREnginesApk {

    /** The lowest AR Engine service versionCode this SDK works with. */
    static final int REQUIRED_VERSION_CODE = 52;

    public enum ARInstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    /**
     * INSTALLED when com.huawei.arengine.service is installed in REQUIRED_VERSION_CODE or later;
     * otherwise INSTALL_REQUESTED (the caller opens the market itself; nothing is opened here).
     */
    public static ARInstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        try {
            if (activity.getPackageManager().getPackageInfo(AREnginesSelector.HWAR_ENGINE_PACKAGE, 0).versionCode
                    >= REQUIRED_VERSION_CODE) {
                return ARInstallStatus.INSTALLED;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return ARInstallStatus.INSTALL_REQUESTED;
    }
}
