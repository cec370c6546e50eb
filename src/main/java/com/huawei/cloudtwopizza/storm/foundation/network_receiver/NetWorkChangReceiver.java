/*
 * On each broadcast it receives, checks the current network type and reports the result to one
 * observer: disconnected when the type is 0, connected otherwise. The observer is fixed at
 * construction and may be null, in which case broadcasts are ignored.
 */
package com.huawei.cloudtwopizza.storm.foundation.network_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;

public class NetWorkChangReceiver extends BroadcastReceiver {

    private String TAG = "NetWorkChangReceiver: ";

    public interface NetStateChangeObserver {
        void onNetDisconnected();

        void onNetConnected();
    }

    private NetStateChangeObserver callback;

    public NetWorkChangReceiver(NetStateChangeObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read, and any nonzero type counts as connected.
        if (NetworkUtil.getNetworkType() == 0) {
            if (callback != null) {
                callback.onNetDisconnected();
            }
        } else {
            if (callback != null) {
                callback.onNetConnected();
            }
        }
    }
}
