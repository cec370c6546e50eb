/*
 * An EventBus payload: a type code fixed at construction and an optional data object attached
 * afterwards.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.entity;

/**
 * EventBus message: a numeric type (1001, 1002, ... see EventBusConstant) and optional data.
 */
public class EventBusEvent {
    /**
     * Has no setter, so an event's kind cannot change after it is built.
     */
    private int type;
    /**
     * Null until setData is called; subscribers cast it to whatever their type code implies.
     */
    private Object data;

    public EventBusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EventBusEvent{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
