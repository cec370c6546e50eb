/*
 * Counts activity lifecycle callbacks in static fields, so any code can ask whether the app has a
 * started, resumed or live activity. The counts only move once an instance is registered through
 * Application.registerActivityLifecycleCallbacks.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * All counters are static and only grow, so a state holds while its start count exceeds its
     * end count. With two activities started and one stopped, 2 > 1 means the app is still
     * visible.
     */
    private static int resumed;

    private static int paused;

    private static int started;

    private static int stopped;

    private static int created;

    private static int destroy;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroy++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
        // Logs the visibility under the tag "test" after each stop.
        Log.w("test", "application is visible: " + (started > stopped));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused++;
        Log.w("test", "application is in foreground: " + (resumed > paused));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }

    public static boolean isApplicationInActive() {
        return created > destroy;
    }
}
