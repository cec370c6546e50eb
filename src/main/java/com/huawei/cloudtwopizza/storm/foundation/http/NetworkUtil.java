/*
 * Reads the active network from the system service, which needs FoundEnvironment.init to have set
 * the application first.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

/**
 * The current network: 0 none, otherwise the connected network's type plus one.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) FoundEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // ConnectivityManager types start at 0 for mobile, so adding one keeps 0 free for no
        // network. Wi-Fi, type 1, gives 2.
        return info.getType() + 1;
    }
}
