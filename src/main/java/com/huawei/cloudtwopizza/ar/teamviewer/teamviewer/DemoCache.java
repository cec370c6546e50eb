package com.huawei.cloudtwopizza.ar.teamviewer.teamviewer;

/**
 * The NIM account logged in in this process.
 */
public class DemoCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
