/*
 * Data for one menu entry: an icon resource id, a label, a click id, and whether a red dot badge
 * shows.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.entity;

public class MenuItem {
    private int resId;
    private String name;
    private int clickId;
    private boolean isShowDotView;

    /**
     * The no-argument constructor leaves the ids at 0, the name null and the dot hidden until the
     * setters run.
     */
    public MenuItem() {
    }

    /**
     * Leaves the dot hidden; the explicit false matches the field default.
     */
    public MenuItem(int resId, String name, int clickId) {
        this.resId = resId;
        this.name = name;
        this.clickId = clickId;
        this.isShowDotView = false;
    }

    /**
     * Use this form to set the dot flag at creation instead of calling setShowDotView afterward.
     */
    public MenuItem(int resId, String name, int clickId, boolean isShowDotView) {
        this.resId = resId;
        this.name = name;
        this.clickId = clickId;
        this.isShowDotView = isShowDotView;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClickId() {
        return clickId;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    public boolean isShowDotView() {
        return isShowDotView;
    }

    public void setShowDotView(boolean showDotView) {
        isShowDotView = showDotView;
    }

    @Override
    public String toString() {
        return "MenuItem{" +
                "resId=" + resId +
                ", name='" + name + '\'' +
                ", clickId=" + clickId +
                ", isShowDotView=" + isShowDotView +
                '}';
    }
}
