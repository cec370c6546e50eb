/*
 * Mutable value object for one call record: an event code, two account ids, a call id, a long time
 * and an int call time, each settable after the no-argument constructor. It is Parcelable so it
 * can be packed into a Parcel, and toString lists all six fields for logging.
 */
package com.netease.nim.avchatkit.analysis;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomEvent implements Parcelable{

    @Override
    public String toString() {
        return "CustomEvent{" +
                "event=" + event +
                ", fromAcctId=" + fromAcctId +
                ", toAcctId=" + toAcctId +
                ", callId=" + callId +
                ", time=" + time +
                ", callTime=" + callTime +
                '}';
    }

    private int event;
    private int fromAcctId;
    private int toAcctId;
    private int callId;
    private long time;
    private int callTime;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getFromAcctId() {
        return fromAcctId;
    }

    public void setFromAcctId(int fromAcctId) {
        this.fromAcctId = fromAcctId;
    }

    public int getToAcctId() {
        return toAcctId;
    }

    public void setToAcctId(int toAcctId) {
        this.toAcctId = toAcctId;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCallTime() {
        return callTime;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public CustomEvent() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.event);
        dest.writeInt(this.fromAcctId);
        dest.writeInt(this.toAcctId);
        dest.writeInt(this.callId);
        dest.writeLong(this.time);
        dest.writeInt(this.callTime);
    }

    /**
     * Reads back in the same order writeToParcel writes: four ints, one long, then one int; any
     * change to one method must be mirrored in the other, or values land in the wrong fields.
     */
    protected CustomEvent(Parcel in) {
        this.event = in.readInt();
        this.fromAcctId = in.readInt();
        this.toAcctId = in.readInt();
        this.callId = in.readInt();
        this.time = in.readLong();
        this.callTime = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to unparcel; newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<CustomEvent> CREATOR = new Parcelable.Creator<CustomEvent>() {
        @Override
        public CustomEvent createFromParcel(Parcel source) {
            return new CustomEvent(source);
        }

        @Override
        public CustomEvent[] newArray(int size) {
            return new CustomEvent[size];
        }
    };
}
