/*
 * Stand-in for NetEase NIM's event.model.Event (NIM SDK, not served by any registry): an event
 * published by an account, as the IM cloud delivers it.
 */
package com.netease.nimlib.sdk.event.model;

public class Event {

    private final int eventType;
    private final String publisherAccount;
    private final long publishTime;

    public Event(int eventType, String publisherAccount, long publishTime) {
        this.eventType = eventType;
        this.publisherAccount = publisherAccount;
        this.publishTime = publishTime;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
