/*
 * Result of a request for the allocated duration. It extends the shared HTTP result type, so it
 * keeps the base fields and adds one integer. Parceling runs the superclass first and then appends
 * the duration, and the Parcel constructor reads in the same order.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 获取分配时长
 */

public class GetAllocateDurationResultEntity extends HttpBaseResult {

    /**
     * Defaults to 0 when the response never sets it.
     */
    private int allocateDuration;

    public int getAllocateDuration() {
        return allocateDuration;
    }

    public void setAllocateDuration(int allocateDuration) {
        this.allocateDuration = allocateDuration;
    }

    @Override
    public String toString() {
        return "GetAllocateDurationResultEntity{" +
                "allocateDuration=" + allocateDuration +
                '}';
    }

    public GetAllocateDurationResultEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, so the duration must follow them; for the same
        // reason the constructor below calls super(in) before readInt.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.allocateDuration);
    }

    protected GetAllocateDurationResultEntity(Parcel in) {
        super(in);
        this.allocateDuration = in.readInt();
    }

    public static final Parcelable.Creator<GetAllocateDurationResultEntity> CREATOR = new Parcelable.Creator<GetAllocateDurationResultEntity>() {
        @Override
        public GetAllocateDurationResultEntity createFromParcel(Parcel source) {
            return new GetAllocateDurationResultEntity(source);
        }

        @Override
        public GetAllocateDurationResultEntity[] newArray(int size) {
            return new GetAllocateDurationResultEntity[size];
        }
    };
}
