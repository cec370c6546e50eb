/*
 * Stand-in for NetEase NIM UIKit's ExternalStorage (UIKit source module, not served by any
 * registry): tells whether the external storage can be written.
 */
package com.netease.nim.uikit.common.util.storage;

import android.os.Environment;

public class ExternalStorage {

    private static final ExternalStorage INSTANCE = new ExternalStorage();

    private ExternalStorage() {
    }

    public static ExternalStorage getInstance() {
        return INSTANCE;
    }

    /** True when the external storage is mounted writable. */
    public boolean checkStorageValid() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
