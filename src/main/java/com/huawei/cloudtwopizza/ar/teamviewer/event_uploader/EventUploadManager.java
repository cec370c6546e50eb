/*
 * Adapter that lets modules coded against IEventUploadManager record events; both overloads pass
 * their arguments unchanged to EventUploaderAnalysisUtil, which stores them locally for later
 * upload.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader;

import com.netease.nim.avchatkit.analysis.IEventUploadManager;

/**
 * 外部模块如yuntx可以调用此类记录事件
 */

public class EventUploadManager implements IEventUploadManager {
    public EventUploadManager() {

    }

    @Override
    public void event(String eventType, String eventName) {
        EventUploaderAnalysisUtil.event(eventType, eventName);
    }

    @Override
    public void event(String eventType, String eventName, String extra1, String extra2) {
        EventUploaderAnalysisUtil.event(eventType, eventName, extra1, extra2);
    }

}
