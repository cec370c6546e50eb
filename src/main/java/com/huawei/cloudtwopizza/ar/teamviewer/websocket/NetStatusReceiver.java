/*
 * Listens for connectivity-change broadcasts and, when the active network is available, asks the
 * shared WsManager to reconnect.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;

public class NetStatusReceiver extends BroadcastReceiver {

	private static final String TAG = "NetStatusReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		//如果相等的话就说明网络发生了变化
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// The connectivity service comes from the application-wide context rather than the
			// broadcast's context.
			ConnectivityManager connectivityManager = (ConnectivityManager) ARTeamViewerApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // WsManager.reconnect makes its own stricter check that the network is connected and
            // returns early when the socket is closed on purpose, already open or already
            // connecting, so repeated broadcasts do not stack reconnect attempts.
            if (null != activeNetworkInfo && true == activeNetworkInfo.isAvailable()) {
					Log.d(TAG, "监听到可用网络切换,调用重连方法");
					WsManager.getInstance().reconnect();
			}
		}
	}

}
