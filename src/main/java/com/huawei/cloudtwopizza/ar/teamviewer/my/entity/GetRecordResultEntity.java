/*
 * Result of a record query: the shared HTTP result fields plus a list of RecordEntity. getData
 * creates and keeps an empty list when none is set, and the list is parceled after the base
 * fields.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.ArrayList;
import java.util.List;

public class GetRecordResultEntity extends HttpBaseResult {

    private List<RecordEntity> data;

    public List<RecordEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<RecordEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetRecordResultEntity{" +
                "data=" + data +
                '}';
    }

    public GetRecordResultEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList records each element's type with it, so reading the list back needs a class
        // loader that can find RecordEntity.
        dest.writeList(this.data);
    }

    protected GetRecordResultEntity(Parcel in) {
        super(in);
        // readList adds into an existing list, so the list has to be created first. RecordEntity's
        // class loader lets the Parcel resolve the element class.
        this.data = new ArrayList<>();
        in.readList(this.data, RecordEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetRecordResultEntity> CREATOR = new Parcelable.Creator<GetRecordResultEntity>() {
        @Override
        public GetRecordResultEntity createFromParcel(Parcel source) {
            return new GetRecordResultEntity(source);
        }

        @Override
        public GetRecordResultEntity[] newArray(int size) {
            return new GetRecordResultEntity[size];
        }
    };
}
