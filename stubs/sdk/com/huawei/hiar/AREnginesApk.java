/*
 * Stand-in for Huawei AR Engine's AREnginesApk (AR Engine SDK, not served by any registry):
 * answers from the package manager whether the AR Engine service is installed.
 */
package com.huawei.hiar;

import android.app.Activity;

public class AREnginesApk {

    public enum ARInstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    /**
     * INSTALLED when com.huawei.arengine.service is installed; otherwise INSTALL_REQUESTED (the
     * caller opens the market itself; nothing is opened here).
     */
    public static ARInstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        if (AREnginesSelector.isInstalled(activity, AREnginesSelector.HWAR_ENGINE_PACKAGE)) {
            return ARInstallStatus.INSTALLED;
        }
        return ARInstallStatus.INSTALL_REQUESTED;
    }
}
