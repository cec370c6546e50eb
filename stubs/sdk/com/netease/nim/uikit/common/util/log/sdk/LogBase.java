/*
 * Stand-in for NetEase NIM UIKit's LogBase (UIKit source module, not served by any registry):
 * writes log lines ("time level/tag: message") to files in a folder, on a background thread. The
 * subclass names the file a line goes to (NDateLogImpl: one file per day).
 */
package com.netease.nim.uikit.common.util.log.sdk;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class LogBase {

    /** Asked before each write; false = storage not usable, the lines are dropped. */
    public interface LogInterceptor {
        boolean checkValidBeforeWrite();
    }

    private static final String LEVELS = "??VDIWEA";

    private final SimpleDateFormat timeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    private final ExecutorService writer = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nim-log-writer");
        thread.setDaemon(true);
        return thread;
    });
    /** File name -> lines not yet written. */
    private final Map<String, StringBuilder> pending = new LinkedHashMap<>();

    private String logDir;
    private String logFileNamePrefix;
    private int level = Log.VERBOSE;
    private boolean printToConsole;
    private LogInterceptor interceptor;

    /** The file (name only, in the log folder) that a line logged at time belongs to. */
    protected abstract String getLogFileName(String logFileNamePrefix, long time);

    /**
     * level: lowest android.util.Log level written; maxLength, baseLength: size limits, which the
     * app leaves at 0 (none); printToConsole: also print to logcat.
     */
    public void init(String logDir, String logFileNamePrefix, int level, int maxLength, int baseLength,
                     boolean printToConsole, LogInterceptor interceptor) {
        synchronized (pending) {
            this.logDir = logDir;
            this.logFileNamePrefix = logFileNamePrefix;
            this.level = level;
            this.printToConsole = printToConsole;
            this.interceptor = interceptor;
        }
        // the log folder is made at init, so the app can list it before anything is written
        new File(logDir).mkdirs();
    }

    public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public void v(String tag, String msg, Throwable tr) {
        write(Log.VERBOSE, tag, msg, tr);
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void d(String tag, String msg, Throwable tr) {
        write(Log.DEBUG, tag, msg, tr);
    }

    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void i(String tag, String msg, Throwable tr) {
        write(Log.INFO, tag, msg, tr);
    }

    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void w(String tag, String msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    /** Writes the lines logged so far (waits up to 2 s for the writer). */
    public void tryFlush() {
        try {
            writer.submit(this::drain).get(2, TimeUnit.SECONDS);
        } catch (Exception ignored) {
            // the writer goes on in the background
        }
    }

    private void write(int priority, String tag, String msg, Throwable tr) {
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        long now = System.currentTimeMillis();
        synchronized (pending) {
            if (printToConsole) {
                Log.println(priority, tag, text);
            }
            if (priority < level || logDir == null) {
                return;
            }
            String fileName = getLogFileName(logFileNamePrefix, now);
            StringBuilder lines = pending.get(fileName);
            boolean idle = pending.isEmpty();
            if (lines == null) {
                lines = new StringBuilder();
                pending.put(fileName, lines);
            }
            lines.append(timeFormat.format(new Date(now))).append(' ')
                    .append(LEVELS.charAt(priority)).append('/').append(tag).append(": ")
                    .append(text).append('\n');
            if (idle) {
                writer.execute(this::drain);
            }
        }
    }

    /** Runs on the writer thread. */
    private void drain() {
        Map<String, StringBuilder> batch;
        String dir;
        LogInterceptor check;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new LinkedHashMap<>(pending);
            pending.clear();
            dir = logDir;
            check = interceptor;
        }
        if (check != null && !check.checkValidBeforeWrite()) {
            return;
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        for (Map.Entry<String, StringBuilder> entry : batch.entrySet()) {
            try (OutputStream out = new FileOutputStream(new File(folder, entry.getKey()), true)) {
                out.write(entry.getValue().toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.w("LogBase", "log write failed: " + e.getMessage());
            }
        }
    }
}
