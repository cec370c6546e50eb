/*
 * Routes the app's error, info and debug logging to a BaseLog that writes files named with the
 * "ar_log" prefix under the directory from FileUtil.getAppLog(), and can prune those files.
 * getInstance lazily builds one shared LogManager. Its constructor sets up the BaseLog, so the log
 * methods and delFile work on the same directory and prefix. delFile keeps only the prefixed files
 * stamped with the current day.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import com.huawei.cloudtwopizza.storm.foundation.log.ILogManager;
import com.netease.nim.uikit.common.util.log.sdk.LogBase;
import com.netease.nim.uikit.common.util.log.sdk.NDateLogImpl;
import com.netease.nim.uikit.common.util.storage.ExternalStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogManager implements ILogManager {
    /**
     * Only prefixed files whose names end in this day stamp plus ".log" survive delFile.
     */
    private SimpleDateFormat logFileDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static final String FILE_NAME_PREFIX = "ar_log";
    private static final String LOGFILENAME = ".log";
    private static final String TAG = "LogManager: ";
    private BaseLog baseLog;
    private static volatile LogManager instance;
    private String LOG_PATH_DIR = FileUtil.getAppLog();

    public LogManager() {
        // The lambda is handed to the log backend and reports whether external storage is
        // currently usable. It is evaluated whenever the backend calls it, not once at
        // construction.
        LogBase.LogInterceptor logInterceptor = () -> ExternalStorage.getInstance().checkStorageValid();
        baseLog = new BaseLog();
        baseLog.init(new NDateLogImpl(), null, LOG_PATH_DIR, FILE_NAME_PREFIX, 3, 0, 0, true,
                logInterceptor);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test keeps two threads that both saw null from each building one.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void e(String tag, String msg) {
        baseLog.e(tag, msg);
    }


    public void e(String tag, String msg, Throwable tr) {
        baseLog.e(tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        baseLog.i(tag, msg);
    }



    @Override
    public void d(String tag, String msg) {
        baseLog.d(tag, msg);
    }

    @Override
    public void delFile() {
        Date date = new Date();
        String currentLogString = logFileDateFormat.format(date) + LOGFILENAME;
        File logHome = new File(LOG_PATH_DIR);
        File[] files = logHome.listFiles();
        // A log directory that is missing or cannot be listed has nothing to prune.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                String fileName = file.getName();
                boolean isStartName = fileName.startsWith(FILE_NAME_PREFIX);
                boolean isEndName = fileName.endsWith(currentLogString);
                // A file is deleted only if it starts with "ar_log" and does not end with today's
                // stamp. Files without the prefix are left alone, and an "ar_log" file from an
                // earlier day is removed while today's is kept.
                if (isStartName && !isEndName) {
                    boolean result = file.delete();
                    i(TAG, "delFile: " + fileName + ",The result is " + result);
                }
            }
        }
    }
}
