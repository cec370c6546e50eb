/*
 * The task key is a url plus the absolute target path, and download refuses a key already in the
 * set, so the same file is never fetched twice at once. The bytes go into a .part file beside the
 * target, which is renamed onto the target only after the whole body has arrived and is deleted on
 * any failure. finish removes the key before posting the last callback, so the listener may start
 * the same download again from inside that callback.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder on a background thread, one task per url and target file; the
 * listener is called on the main thread, with the progress in percent.
 */
public final class DownLoadManager {

    /**
     * One client serves all downloads, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Keys of running downloads; every access holds the class lock.
     */
    private static final Set<String> TASKS = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DownLoadManager() {
    }

    /**
     * True from the moment download accepts the task until finish removes the key, which happens
     * just before the success or failure callback is posted.
     */
    public static synchronized boolean isTaskDownloading(String url, String dir, String fileName) {
        return TASKS.contains(key(url, dir, fileName));
    }

    public static void download(String url, String dir, String fileName, OnDownloadListener listener) {
        String key = key(url, dir, fileName);
        synchronized (DownLoadManager.class) {
            // A second request for a running key returns silently, and its listener gets no
            // callback at all.
            if (!TASKS.add(key)) {
                return;
            }
        }
        // Posted before the thread starts, so on the main thread's queue onDownloadStart comes
        // before any progress callback.
        MAIN.post(listener::onDownloadStart);
        new Thread(() -> {
            File target = new File(dir, fileName);
            File part = new File(dir, fileName + ".part");
            try {
                // The result of mkdirs is ignored; a folder that can't be written shows up as the
                // FileOutputStream failing in fetch.
                target.getParentFile().mkdirs();
                fetch(url, part, listener);
                // The old target is removed first; if the rename then fails, the catch deletes the
                // .part file too, so neither file is left.
                if (target.exists()) {
                    target.delete();
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                finish(key, () -> listener.onDownloadSuccess(target.getAbsolutePath()));
            } catch (Exception e) {
                part.delete();
                finish(key, () -> listener.onDownloadFailed(String.valueOf(e.getMessage())));
            }
        }, "download-" + fileName).start();
    }

    private static void fetch(String url, File part, OnDownloadListener listener) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; then every progress value is 0,
            // and it is posted once.
            long total = body.contentLength();
            long done = 0;
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done*100 is computed in long. Example: with total 20000, a first read of
                    // 8192 bytes gives 8192*100/20000 = 40.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a changed percent is posted, so a known length gives at most 101 posts,
                    // however many reads there are.
                    if (now != percent) {
                        percent = now;
                        // The lambda needs an effectively final copy, since percent keeps
                        // changing.
                        int progress = now;
                        MAIN.post(() -> listener.onDownloading(progress, 100));
                    }
                }
            }
        }
    }

    private static void finish(String key, Runnable callback) {
        synchronized (DownLoadManager.class) {
            TASKS.remove(key);
        }
        MAIN.post(callback);
    }

    private static String key(String url, String dir, String fileName) {
        // Using the absolute path makes a relative and an absolute spelling of the same folder one
        // key.
        return url + "|" + new File(dir, fileName).getAbsolutePath();
    }

    public interface OnDownloadListener {
        void onDownloadStart();

        void onDownloadSuccess(String filePath);

        void onDownloading(int progress, int max);

        void onDownloadFailed(String error);
    }
}
