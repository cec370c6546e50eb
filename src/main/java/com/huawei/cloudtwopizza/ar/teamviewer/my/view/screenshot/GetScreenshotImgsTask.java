/*
 * Groups the image files in the camera image folder by the day they were last modified and
 * publishes the result as LiveData. run does the file listing and is started on a worker thread.
 * postValue hands the map to the main thread, where observers of getResult receive it. Keys are
 * yyyy-MM-dd strings in the order the files come from FileUtil.getFileSort, and each key's paths
 * keep that same order.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;

import com.netease.nim.avchatkit.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GetScreenshotImgsTask implements Runnable {

    private MutableLiveData<Map<String, List<String>>> result = new MutableLiveData<>();
    /**
     * Formats dates in the default time zone, so the day a file falls into follows the device's
     * clock setting.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    GetScreenshotImgsTask() {
    }

    @Override
    public void run() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        File images = new File(FileUtil.getCameraImageFolder());
        // When the folder is missing or is not a directory, an empty map is still posted, so
        // observers get a value either way.
        if (images.isDirectory()) {
            List<File> files = FileUtil.getFileSort(FileUtil.getCameraImageFolder());
            for (File file : files) {
                long lastModified = file.lastModified();
                Date date = new Date(lastModified);
                String key = format.format(date);
                if (!map.containsKey(key)) {
                    List<String> list = new ArrayList<>();
                    list.add(file.getAbsolutePath());
                    map.put(key, list);
                } else {
                    List<String> list = map.get(key);
                    if (list != null) {
                        list.add(file.getAbsolutePath());
                    }
                }
            }
        }
        result.postValue(map);
    }

    LiveData<Map<String, List<String>>> getResult() {
        return result;
    }
}
