package com.netease.nim.avchatkit.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Image folders of the app (launch and activity images, call screenshots) and file helpers.
 */
public class FileUtil {
    private static final String FOLDER = "TeamViewer";

    public static boolean isImageExit(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Downloaded launch (splash) images.
     */
    public static String getLaunchImageFolder() {
        return getImageFolder() + "/launch";
    }

    /**
     * Downloaded activity (banner, pop-up background) images.
     */
    public static String getActivityImageFolder() {
        return getImageFolder() + "/activity";
    }

    /**
     * Screenshots taken during calls.
     */
    public static String getCameraImageFolder() {
        return Environment.getExternalStorageDirectory() + "/" + FOLDER + "/screenshot";
    }

    /**
     * The files (not folders) of dir, newest first; empty if dir does not exist.
     */
    public static List<File> getFileSort(String dir) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isFile()) {
                list.add(file);
            }
        }
        Collections.sort(list, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        return list;
    }

    /**
     * Tells the media scanner about a deleted file, so galleries drop it.
     */
    public static void scanDeleteFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    private static String getImageFolder() {
        Context app = FoundEnvironment.getApplication();
        File root = app.getExternalFilesDir(null);
        if (root == null) {
            root = app.getFilesDir();
        }
        return root.getAbsolutePath() + "/image";
    }
}
