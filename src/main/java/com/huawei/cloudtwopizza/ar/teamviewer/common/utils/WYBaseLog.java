/*
 * Wraps a LogBase, prefixing every tag with the process name when one is set and passing messages
 * through buildMessage. init must run first: it stores the LogBase and hands it the directory,
 * file prefix and other settings. Every logging method except tryFlush then calls that LogBase
 * without a null check. Subclasses can change the tag and message formats by overriding the two
 * protected build methods.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.log.sdk.LogBase;

/**
 * 云信日志框架封装
 *
 */

public class WYBaseLog {
    private LogBase log;

    private String process;

    protected void init(LogBase log, String process, String logDir, String logFileNamePrefix, int level,
                        int maxLength,
                        int baseLength,
                        boolean printToConsole, LogBase.LogInterceptor logInterceptor) {
        this.log = log;
        this.process = process;
        // Only the LogBase and the process name are kept here; the remaining settings go straight
        // to log.init.
        this.log.init(logDir, logFileNamePrefix, level, maxLength, baseLength, printToConsole, logInterceptor);
    }

    public void tryFlush() {
        if (log != null) {
            log.tryFlush();
        }
    }

    protected LogBase getLog() {
        return log;
    }

    public void v(String tag, String msg) {
        log.v(buildTag(tag), buildMessage(msg));
    }

    public void v(String tag, String msg, Throwable e) {
        log.v(buildTag(tag), buildMessage(msg), e);
    }

    public void d(String tag, String msg) {
        log.d(buildTag(tag), buildMessage(msg));
    }

    public void d(String tag, String msg, Throwable e) {
        log.d(buildTag(tag), buildMessage(msg), e);
    }

    public void i(String tag, String msg) {
        log.i(buildTag(tag), buildMessage(msg));
    }

    public void i(String tag, String msg, Throwable e) {
        log.i(buildTag(tag), buildMessage(msg), e);
    }

    public void w(String tag, String msg) {
        log.w(buildTag(tag), buildMessage(msg));
    }

    public void w(String tag, String msg, Throwable e) {
        log.w(buildTag(tag), buildMessage(msg), e);
    }

    /**
     * Logs a throwable with an empty message, which still passes through buildMessage.
     */
    public void w(String tag, Throwable e) {
        log.w(buildTag(tag), buildMessage(""), e);
    }

    public void e(String tag, String msg) {
        log.e(buildTag(tag), buildMessage(msg));
    }

    public void e(String tag, String msg, Throwable e) {
        log.e(buildTag(tag), buildMessage(msg), e);
    }

    /**
     * ui, core and test log under fixed tags, at info, info and debug level respectively.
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

    protected String buildTag(String tag) {
        // With process "main", tag "Net" becomes "[main]Net". A null or empty process leaves the
        // tag unchanged.
        return !TextUtils.isEmpty(process) ? "[" + process + "]" + tag : tag;
    }

    protected String buildMessage(String msg) {
        return msg;
    }
}
