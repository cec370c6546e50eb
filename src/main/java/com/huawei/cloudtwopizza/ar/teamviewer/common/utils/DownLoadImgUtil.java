/*
 * Downloads an image over HTTP on a shared OkHttp client, decodes it and writes it re-encoded into
 * a directory. Results go to a listener keyed by a path the caller chooses. getInstance gives the
 * one instance, and download enqueues the request and returns at once. The listener then hears the
 * outcome later, or at once if the request cannot be built. A single isDownloading flag is shared
 * by all downloads.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *  下载图片
 */
public class DownLoadImgUtil {

    private final OkHttpClient okHttpClient;
    /**
     * One flag for all downloads: it is set when any request is enqueued and cleared when any
     * finishes, so it does not count overlapping downloads.
     */
    private boolean isDownloading;
    private static volatile DownLoadImgUtil instance;

    private DownLoadImgUtil() {
        isDownloading = false;
        // Read, write and connect timeouts are sixty seconds each, so a stalled connection ends in
        // onFailure instead of waiting forever.
        okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static DownLoadImgUtil getInstance() {
        // Double-checked locking; the field is volatile, so no thread sees a partly built object.
        if (instance == null) {
//         同步代码块（对象未初始化时，使用同步代码块，保证多线程访问时对象在第一次创建后，不再重复被创建）
            synchronized (DownLoadImgUtil.class) {
//             未初始化，则初始instance变量
                if (instance == null) {
                    instance = new DownLoadImgUtil();
                }
            }
        }
        return instance;
    }

    /**
     *  下载图片并保存到指定目录
     */
    public void download( final String path,  final String url,  final String saveDir, final String imgName,
                          final OnDownloadListener listener) {
        try {
            // A malformed url makes the builder throw here, and the outer catch then reports
            // failure on the caller's own thread.
            Request request = new Request.Builder().url(url).build();
            isDownloading = true;
            // enqueue runs the callback on an OkHttp worker thread, so listener methods are not
            // called on the main thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // path is passed back unchanged so the caller can match the result to its
                    // request.
                    listener.onDownloadFailed(path);
                    isDownloading =  false;
                }

                public void onResponse(@NonNull  Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        InputStream is = null;
                        ResponseBody body = null;
                        FileOutputStream fos = null;
                        // Runs before the body is read and reports nothing if the directory cannot
                        // be made; opening the file below then throws, and the catch reports
                        // failure.
                        checkExistDir(saveDir);
                        try {
                            body = response.body();
                            if (body != null) {
                                is = body.byteStream();
                                // The whole image is decoded into memory and encoded again, so the
                                // saved bytes are not the downloaded bytes.
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                // A body that is no image fails before any file is made.
                                if (bitmap == null) {
                                    throw new IOException("not an image: " + url);
                                }
                                File imgFile;
                                String name;
                                // Only the url's ending picks the format: for url pic.png and
                                // imgName a.jpg the file is a.png written as PNG; any other url
                                // keeps imgName and writes JPEG at quality 100.
                                if (url.endsWith(".png")) {
                                    name = imgName.replace(".jpg", ".png");
                                    imgFile = new File(saveDir, name);
                                    fos = new FileOutputStream(imgFile);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                } else {
                                    name = imgName;
                                    imgFile = new File(saveDir, name);
                                    fos = new FileOutputStream(imgFile);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                }
                                listener.onDownloadSuccess(path ,imgFile.getAbsolutePath());
                                isDownloading =  false;
                            } else {
                                listener.onDownloadFailed(path);
                                isDownloading =  false;
                            }
                        } catch (Exception e) {
                            // Covers the not-an-image case and any error while writing the file.
                            e.printStackTrace();
                            listener.onDownloadFailed(path);
                            isDownloading =  false;
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Cleared again on every path through the success branch, including
                            // after an exception.
                            isDownloading =  false;
                            if (body != null) {
                                body.close();
                            }
                        }
                    } else {
                        // An unsuccessful response is closed here because the finally block above
                        // serves only the success branch.
                        response.close();
                        listener.onDownloadFailed(path);
                       isDownloading =  false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onDownloadFailed(path);
            isDownloading =  false;
        }
    }

    /**
     * @return true:正在下载;false:无下载
     */
    public boolean isDownloading(){
        return isDownloading;
    }

    /**
     * 检查文件目录，若不存在创建新目录
     */
    private void checkExistDir(final String saveDir) throws IOException {
        // mkdirs also creates any missing parent directories.
        File downloadFile = new File(saveDir);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
    }



    public interface OnDownloadListener {
        void onDownloadSuccess(String path, String savePath);
        void onDownloadFailed(String path);
    }
}
