/*
 * Request body for the upload call, carrying the queried events in reportData; toString includes
 * the whole list.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity;

import java.util.List;

public class EventRequestEntity {
    private List<CustomEvent> reportData;

    public List<CustomEvent> getReportData() {
        return reportData;
    }

    public void setReportData(List<CustomEvent> reportData) {
        this.reportData = reportData;
    }

    @Override
    public String toString() {
        return "EventRequestEntity{" +
                "reportData=" + reportData +
                '}';
    }
}
