/*
 * Result of a contacts query: the shared HTTP result fields plus a list of ContactEntity. getData
 * never returns null, because it creates and stores an empty list on first use. copyOffLineData
 * builds a separate result whose contacts are offline copies.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.ArrayList;
import java.util.List;

public class GetContactsResultEntity extends HttpBaseResult {

    private List<ContactEntity> data;

    /**
     * Replaces a null list with an empty ArrayList and keeps it, so a list returned here and then
     * added to stays attached to this result.
     */
    public List<ContactEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<ContactEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetContactsResultEntity{" +
                "data=" + data +
                '}';
    }

    public GetContactsResultEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each contact through its own writeToParcel, and the constructor
        // reads them back with createTypedArrayList and ContactEntity.CREATOR.
        dest.writeTypedList(this.data);
    }

    protected GetContactsResultEntity(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(ContactEntity.CREATOR);
    }

    public static final Parcelable.Creator<GetContactsResultEntity> CREATOR = new Parcelable.Creator<GetContactsResultEntity>() {
        @Override
        public GetContactsResultEntity createFromParcel(Parcel source) {
            return new GetContactsResultEntity(source);
        }

        @Override
        public GetContactsResultEntity[] newArray(int size) {
            return new GetContactsResultEntity[size];
        }
    };

    /**
     * Only the list is set on the new result, and this result is left unchanged. Each contact goes
     * through ContactEntity.copyOffLineData, so three contacts give three new offline entries in
     * the same order.
     */
    public GetContactsResultEntity copyOffLineData() {
        GetContactsResultEntity getContactsResultEntity = new GetContactsResultEntity();
        List<ContactEntity> offLineData = new ArrayList<>(getData().size());
        for (ContactEntity contactEntity : getData()) {
            offLineData.add(contactEntity.copyOffLineData());
        }
        getContactsResultEntity.setData(offLineData);
        return getContactsResultEntity;
    }
}
