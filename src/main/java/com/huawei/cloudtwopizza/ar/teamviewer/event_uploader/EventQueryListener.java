/*
 * Callback through which an asynchronous event query hands back the stored events it found.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader;

import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.CustomEvent;

import java.util.List;

/**
 * 获取事件回调
 */
public interface EventQueryListener {
    void onSuccess(List<CustomEvent> list);
}
