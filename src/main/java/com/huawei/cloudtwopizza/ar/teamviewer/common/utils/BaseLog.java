/*
 * Forwards leveled log calls to a LogBase backend, passing every tag through buildTag and every
 * message through buildMessage so subclasses can reshape both. init stores the backend and process
 * name and configures the backend. It must run before any logging method, because only tryFlush
 * checks for a missing backend.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.log.sdk.LogBase;

public class BaseLog {

    private LogBase log;
    /**
     * When non-empty, it is put in brackets before every tag so entries from different processes
     * can be told apart.
     */
    private String process;

    protected void init(LogBase log, String process, String  logDir, String logFileNamePrefix, int level,
                        int maxLength, int baseLength, boolean printToConsole, LogBase.LogInterceptor logInterceptor) {
        this.log = log;
        this.process = process;
        this.log.init(logDir, logFileNamePrefix, level, maxLength, baseLength, printToConsole, logInterceptor);
    }

    public void tryFlush() {
        if (log != null) {
            log.tryFlush();
        }
    }
    /**
     * Lets subclasses reach the backend for calls this class does not wrap.
     */
    protected LogBase getLog() {
        return log;
    }

    public void v(String tag, String msg) {
        log.v(buildTag(tag), buildMessage(msg));
    }

    public void v(String tag, String msg, Throwable tr) {
        log.v(buildTag(tag), buildMessage(msg), tr);
    }

    public void d(String tag, String msg) {
        log.d(buildTag(tag), buildMessage(msg));
    }

    public void d(String tag, String msg, Throwable tr) {
        log.d(buildTag(tag), buildMessage(msg), tr);
    }

    public void i(String tag, String msg) {
        log.i(buildTag(tag), buildMessage(msg));
    }

    public void i(String tag, String msg, Throwable tr) {
        log.i(buildTag(tag), buildMessage(msg), tr);
    }

    public void w(String tag, String msg) {
        log.w(buildTag(tag), buildMessage(msg));
    }

    public void w(String tag, String msg, Throwable tr) {
        log.w(buildTag(tag), buildMessage(msg), tr);
    }

    /**
     * An empty message takes the place of text, so only the throwable is recorded.
     */
    public void w(String tag, Throwable tr) {
        log.w(buildTag(tag), buildMessage(""), tr);
    }

    public void e(String tag, String msg) {
        log.e(buildTag(tag), buildMessage(msg));
    }

    public void e(String tag, String msg, Throwable tr) {
        log.e(buildTag(tag), buildMessage(msg), tr);
    }

    /**
     * ui, core and test are shortcuts with fixed tags; ui and core log at info level and test at
     * debug.
     */
    public void ui(String msg) {
        log.i(buildTag("ui"), buildMessage(msg));
    }

    public void core(String msg) {
        log.i(buildTag("core"), buildMessage(msg));
    }

    public void test(String msg) {
        log.d(buildTag("test"), buildMessage(msg));
    }

    protected String buildMessage(String msg) {
        return msg;
    }

    protected String buildTag(String tag) {
        // For process main and tag net the result is [main]net; a null or empty process leaves the
        // tag unchanged.
        return !TextUtils.isEmpty(this.process) ? "[" + this.process + "]" + tag : tag;
    }
}
