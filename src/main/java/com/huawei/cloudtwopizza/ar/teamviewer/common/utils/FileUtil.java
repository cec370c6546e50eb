/*
 * Builds the app's storage paths under the external storage root and the external cache, names
 * downloaded APK files, converts bitmaps to PNG bytes and does small file checks. The APK folder
 * path is worked out again from the storage root on each call.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.utils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileUtil {
    private static String TAG = "FileUtil: ";

    private static final String FOLDER = "TeamViewer";

    public static void initApkFolder() {
        File file = new File(getAppDownLoadFolder());
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
    }

    private static String getAppFoler() {
        // Gives the folder named by FOLDER at the external storage root; getAppDownLoadFolder adds
        // /apk beneath it.
        return  Environment.getExternalStorageDirectory() + "/" + FOLDER;
    }

    public static String getAppDownLoadFolder() {
        return getAppFoler() + "/" + "apk";
    }


    public static String getDownLoadApkName(String version) {
        // Hashing the version gives each version its own file name, and the same version always
        // maps to the same name.
        return "ArTeamViewer"+ "_" + Md5Util.md5(version) +  ".apk";
    }
    public static String getAREngineApkName() {
        return "AREngine_V1.7.0.apk";
    }

    /**
     * 将bitmap转换成字节数组
     *
     * @param bitmap  图片
     * @param needRecycle 转换后是否回收原图
     * @return 返回字节数组
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored; recycling comes after compress
        // because compress needs the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "bmpToByteArray: ", "e: " + e.getMessage());
        }
        return result;
    }



    public static String getAppLog() {
        return FoundEnvironment.getApplication().getExternalCacheDir() + "/nim/log";
    }

    public static void delete(String path) {
        File file = new File(path);
        // Directories are skipped, and a failed delete is not reported.
        if (!file.isDirectory()) {
            file.delete();
        }
    }

    public static boolean isFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }


}
