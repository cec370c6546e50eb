/*
 * Pairs one time header with the list of screenshot paths shown beneath it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.adapter;

import java.util.List;

public class ScreenshotTimeEntity {

    public String       time;
    public List<String> imgList;

    public ScreenshotTimeEntity(String time, List<String> imgList) {
        this.time = time;
        this.imgList = imgList;
    }
}
