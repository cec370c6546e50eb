/*
 * Result of a query for contact requests: the shared HTTP result fields plus a list of
 * RequestContactEntity. The list is parceled after the base fields and rebuilt in the same order.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.ArrayList;
import java.util.List;

public class GetRequestContactsResultEntity extends HttpBaseResult {

    private List<RequestContactEntity> data;

    /**
     * Creates and keeps an empty list when none is set, so callers never receive null.
     */
    public List<RequestContactEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<RequestContactEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetContactsResultEntity{" +
                "data=" + data +
                '}';
    }

    public GetRequestContactsResultEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each request is written with its own writeToParcel. The constructor reads the entries
        // back through RequestContactEntity.CREATOR, after super(in) has read the base fields.
        dest.writeTypedList(this.data);
    }

    protected GetRequestContactsResultEntity(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(RequestContactEntity.CREATOR);
    }

    public static final Parcelable.Creator<GetRequestContactsResultEntity> CREATOR = new Parcelable.Creator<GetRequestContactsResultEntity>() {
        @Override
        public GetRequestContactsResultEntity createFromParcel(Parcel source) {
            return new GetRequestContactsResultEntity(source);
        }

        @Override
        public GetRequestContactsResultEntity[] newArray(int size) {
            return new GetRequestContactsResultEntity[size];
        }
    };
}
