/*
 * Contract for starting an upload of the events recorded before a given time.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.presenter;

public interface IEventUploadAnalysisPresenter {
    /**
     * 上传事件
     * @param upLoadTime
     */
    void uploadEvents(long upLoadTime);
}
