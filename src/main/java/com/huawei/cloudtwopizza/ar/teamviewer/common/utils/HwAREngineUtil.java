/*
 * Decides whether the AR engine can be used on this device and whether the installed engine is
 * current. It then combines the two answers into whether to show a new-version dot.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.content.Context;

import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HttpConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.InstallAppInfo;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.hiar.AREnginesSelector;

public class HwAREngineUtil {

    private static String TAG = "HwAREngineUtil: ";

    public static boolean isSupportAREngine(Context context) {
        boolean isSupport = false;
        try {
            // Only HWAR_BOTH_ENGINES_SUPPORTED and HWAR_ENGINE_SUPPORTED count as support; any
            // other status, or an exception, gives false.
            AREnginesSelector.AREnginesAvaliblity engines = AREnginesSelector.checkAllAvailableEngines(context);
            if (engines == AREnginesSelector.AREnginesAvaliblity.HWAR_BOTH_ENGINES_SUPPORTED
                    || engines == AREnginesSelector.AREnginesAvaliblity.HWAR_ENGINE_SUPPORTED) {
                isSupport =  true;
            } else {
                isSupport =  false;
            }
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "isSupportAREngine: ", "e: " +e.getMessage());
            isSupport =  false;
        }
        return isSupport;
    }

    /**
     *  是否最新版本
     */
    public static boolean isNewestVersion() {
        InstallAppInfo arInstallApp = GlobalHandle.getInstance().getHwArEngine();
        // A missing install record counts as outdated; a version code equal to or above
        // HW_AR_ENGINE_CODE counts as newest.
        if (arInstallApp == null || arInstallApp.getVersionCode() < HttpConstant.HW_AR_ENGINE_CODE) {
            return false;
        }
        return true;
    }

    /**
     *  显示最新版本红点
     */
    public static boolean isShowNewestDotView(Context context){
        //如果可用，同时不是最新版本
        if (isSupportAREngine(context) && !isNewestVersion()){
            // The dot shows only when the engine is supported but outdated; on an unsupported
            // device the version check is never reached.
            return true;
        }else {
            return false;
        }
    }
}
