/*
 * One usage event as a LitePal row. Extending LitePalSupport gives each instance its own save and
 * delete, and each field below becomes a column. Every field is a string except eventTime, so
 * values are stored and sent as text.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One usage event, kept in the LitePal table until it is uploaded (statservice/v1/event).
 */
public class CustomEvent extends LitePalSupport {
    private String eventType;
    private String eventName;
    /**
     * Held as a string, although other entities hold account ids as int, so a numeric id has to be
     * converted with String.valueOf before it is set.
     */
    private String acctId;
    /**
     * The only numeric field; it is stored in a long column.
     */
    private long eventTime;
    private String imei;
    private String androidId;
    private String channel;
    private String extra1;
    private String extra2;
    /**
     * LitePal maps each field to a column, so adding a field adds a column. Existing installs only
     * get it after the database version in LitePal's config is raised.
     */
    private String version;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // imei and androidId are left out, so logging an event does not print the device
        // identifiers.
        return "CustomEvent{" +
                "eventType='" + eventType + '\'' +
                ", eventName='" + eventName + '\'' +
                ", acctId='" + acctId + '\'' +
                ", eventTime=" + eventTime +
                ", channel='" + channel + '\'' +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
