/*
 * Holds the app's custom receive-message permission name as a string constant.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.huawei.cloudtwopizza.ar.teamviewer" +
                ".permission.RECEIVE_MSG";
    }
}
