/*
 * Plain holder of five flags: unhandled call, AR engine support, newest version, whether to show
 * the newest-version dot, and a general result. Every flag defaults to false. Nothing here sets
 * the flags together or checks them against each other.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 判断是否有未接来电
 */

public class JudgeDVResultEntity {

    private boolean result;

    /**
     * The field keeps the is prefix, while its accessors are isHasUnhandleCall and
     * setHasUnhandleCall; the other is-prefixed flags follow the same pattern.
     */
    private boolean isHasUnhandleCall;

    private boolean isSupportAREngine;

    private boolean isNewestVersion;

    private boolean isShowNewestDotView;

    public boolean isHasUnhandleCall() {
        return isHasUnhandleCall;
    }

    public void setHasUnhandleCall(boolean hasUnhandleCall) {
        isHasUnhandleCall = hasUnhandleCall;
    }

    public boolean isSupportAREngine() {
        return isSupportAREngine;
    }

    public void setSupportAREngine(boolean supportAREngine) {
        isSupportAREngine = supportAREngine;
    }

    public boolean isNewestVersion() {
        return isNewestVersion;
    }

    public void setNewestVersion(boolean newestVersion) {
        isNewestVersion = newestVersion;
    }

    public boolean isShowNewestDotView() {
        return isShowNewestDotView;
    }

    public void setShowNewestDotView(boolean showNewestDotView) {
        isShowNewestDotView = showNewestDotView;
    }

    public boolean isResult() {

        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "JudgeDVResultEntity{" +
                "isHasUnhandleCall=" + isHasUnhandleCall +
                ", isSupportAREngine=" + isSupportAREngine +
                ", isNewestVersion=" + isNewestVersion +
                ", isShowNewestDotView=" + isShowNewestDotView +
                ", result=" + result +
                '}';
    }
}
