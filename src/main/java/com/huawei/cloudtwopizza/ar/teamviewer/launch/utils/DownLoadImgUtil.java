/*
 * Downloads one image over HTTP through a single shared OkHttp client and saves it as a file in a
 * given directory, reporting the result through OnDownloadListener. download builds the request
 * and enqueues it. The callbacks then run off the calling thread, decode the response body into a
 * Bitmap, and re-encode it as PNG or JPEG depending on how the URL ends. Every exit path sets the
 * isDownloading flag back to false, and callers can poll that flag through isDownloading(). The
 * flag belongs to the one instance, so overlapping downloads share it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.launch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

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

public class DownLoadImgUtil {
    /**
     * Created lazily by getInstance; the constructor is private, so no other instance can exist.
     */
    private static DownLoadImgUtil instance;
    private final OkHttpClient okHttpClient;
    /**
     * Set to true when a request is enqueued and back to false once that request finishes, whether
     * it succeeds or fails.
     */
    private boolean isDownloading = false;
    private String TAG = "DownLoadImgUtil: ";

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static DownLoadImgUtil getInstance() {
        if (instance == null) {
            synchronized (DownLoadImgUtil.class) {
                if (instance == null) {
                    instance = new DownLoadImgUtil();
                }
            }
        }
        return instance;
    }

    private DownLoadImgUtil() {
        // The sixty-second connect, read and write limits apply to every download made through
        // this client.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(String path, final String url, final String saveDir, final String imgName, final OnDownloadListener listener) {
        // path is never used for I/O; it is only passed back to the listener so the caller can
        // tell which download finished. imgName is the file name inside saveDir.
        try {
            // Request.Builder.url throws on a malformed URL, which lands in the outer catch and
            // reports failure at once on the calling thread.
            Request request = new Request.Builder().url(url).build();
            isDownloading = true;
            // enqueue returns immediately; the result arrives later on an OkHttp worker thread, so
            // listener code runs off the calling thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    listener.onDownloadFailed(path);
                    isDownloading = false;
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Declared outside the try so the finally block can close whatever was opened,
                    // even when decoding or writing throws.
                    ResponseBody body = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        if (response.isSuccessful()) {
                            // The directory is created only after a successful response, so a
                            // failed request leaves no new directory behind.
                            checkExistDir(saveDir);
                            body = response.body();
                            if (body == null) {
                                listener.onDownloadFailed(path);
                                isDownloading = false;
                                return;
                            }
                            is = body.byteStream();
                            // The whole image is decoded into memory and then re-encoded, so the
                            // saved file is a fresh encoding rather than the downloaded bytes.
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            // A body that is no image fails before any file is made.
                            if (bitmap == null) {
                                // Caught by the catch below, which logs the message and reports
                                // failure like any other error.
                                throw new IOException("not an image: " + url);
                            }
                            File file = null;
                            // Example: a url ending ".../a.png" with imgName "a.jpg" saves "a.png"
                            // as PNG. Any other ending saves imgName unchanged as JPEG at quality
                            // 100. endsWith is case-sensitive, so ".PNG" takes the JPEG branch.
                            if (url.endsWith(".png")) {
                                String png = imgName.replace(".jpg", ".png");
                                file = new File(saveDir, png);
                                fos = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                            } else {
                                file = new File(saveDir, imgName);
                                fos = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                            }
                            // Success is reported before the finally block closes the streams; fos
                            // has already been flushed by this point.
                            listener.onDownloadSuccess(path, file.getAbsolutePath());
                            isDownloading = false;
                        } else {
                            // A non-2xx response is closed here without its body being read.
                            response.close();
                            listener.onDownloadFailed(path);
                            isDownloading = false;
                        }
                    } catch (Exception e) {
                        FoundEnvironment.getLogManager().e(TAG + "onResponse: ", "e: " + e.getMessage());
                        listener.onDownloadFailed(path);
                        isDownloading = false;
                    } finally {
                        // Each close has its own try, so one failing close does not skip the next
                        // one.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            FoundEnvironment.getLogManager().e(TAG + "onResponse: ", "e: " + e.getMessage());
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            FoundEnvironment.getLogManager().e(TAG + "onResponse: ", "e: " + e.getMessage());
                        }
                        isDownloading = false;
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            });
        } catch (Exception e) {
            FoundEnvironment.getLogManager().e(TAG + "onResponse: ", "e: " + e.getMessage());
            listener.onDownloadFailed(path);
            isDownloading = false;
        }
    }


    public interface OnDownloadListener {
        void onDownloadSuccess(String path, String filePath);

        void onDownloadFailed(String path);
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Creates saveDir along with any missing parent directories; a directory that already exists
     * is left as it is.
     */
    private void checkExistDir(String saveDir) throws IOException {
        File downloadFile = new File(saveDir);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
    }
}
