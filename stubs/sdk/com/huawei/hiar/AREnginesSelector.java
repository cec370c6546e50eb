/*
 * Stand-in for Huawei AR Engine's AREnginesSelector (AR Engine SDK, not served by any registry):
 * reports from the package manager which AR engines are installed on the device.
 */
package com.huawei.hiar;

import android.content.Context;
import android.content.pm.PackageManager;

public class AREnginesSelector {

    static final String HWAR_ENGINE_PACKAGE = "com.huawei.arengine.service";
    static final String ARCORE_PACKAGE = "com.google.ar.core";

    /** Ordinals are bit flags: 1 = Huawei AR Engine, 2 = ARCore. */
    public enum AREnginesAvaliblity {
        NONE_SUPPORTED,
        HWAR_ENGINE_SUPPORTED,
        ARCORE_SUPPORTED,
        HWAR_BOTH_ENGINES_SUPPORTED
    }

    public static AREnginesAvaliblity checkAllAvailableEngines(Context context) {
        int flags = (isInstalled(context, HWAR_ENGINE_PACKAGE) ? 1 : 0)
                | (isInstalled(context, ARCORE_PACKAGE) ? 2 : 0);
        return AREnginesAvaliblity.values()[flags];
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
