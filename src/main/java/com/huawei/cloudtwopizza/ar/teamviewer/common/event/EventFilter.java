/*
 * Drops IM SDK events that are older than the latest one already accepted from the same publisher
 * for the same event type. The single shared instance keeps each pair's last accepted publish time
 * in a map that filterOlderEvent reads and updates, so each call depends on all earlier ones.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventFilter {
    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    /**
     * Returns null for null or empty input, and an event whose time equals the stored one passes.
     * Example: with 100 stored, events at 90 then 120 keep only 120, which becomes the new stored
     * time.
     */
    public List<Event> filterOlderEvent(List<Event> eventList) {
        if (eventList == null || eventList.isEmpty()) {
            return null;
        }
        List<Event> result = new ArrayList<>();
        for (Event event : eventList) {
            KeyModel keyModel = new KeyModel(event.getEventType(), event.getPublisherAccount());
            long publishTime = event.getPublishTime();
            if (timeFilter.containsKey(keyModel) && publishTime < timeFilter.get(keyModel)) {
                continue;
            }
            timeFilter.put(keyModel, publishTime);
            result.add(event);
        }
        return result;
    }

    private static class KeyModel {
        private int eventType;
        private String id;

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if (id == null) {
                return eventType;
            } else {
                // Type 1 with an id hashing to 5 gives 1 + 5 * 32 = 161.
                return eventType + id.hashCode() * 32;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof KeyModel)) {
                return false;
            }
            KeyModel other = (KeyModel) obj;
            if (this.eventType == other.eventType) {
                if (this.id == null) {
                    return other.id == null;
                } else {
                    return this.id.equals(other.id);
                }
            }
            return false;
        }
    }
}
