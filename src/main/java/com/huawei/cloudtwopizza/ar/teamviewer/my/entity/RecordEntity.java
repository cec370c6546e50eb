/*
 * Holds one call-history entry and lets it pass between Android components as a Parcelable.
 * writeToParcel writes caller as a byte, then alias, acctCd, gmtCreate and duration. The protected
 * Parcel constructor reads them back in that same order, and CREATOR is the hook Android uses to
 * rebuild an instance or an array from a Parcel.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话记录
 */
public class RecordEntity implements Parcelable {

    /**
     * true = 本人呼出
     */
    private boolean caller;

    private String alias;

    private String acctCd;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String gmtCreate;

    /**
     * 通话时长（秒），0 表示未接通
     */
    private int duration;

    /**
     * Leaves every field at its default: caller false, the three strings null and duration 0.
     */
    public RecordEntity() {
    }

    public boolean isCaller() {
        return caller;
    }

    public String getAlias() {
        return alias;
    }

    public String getAcctCd() {
        return acctCd;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "RecordEntity{" +
                "caller=" + caller +
                ", alias='" + alias + '\'' +
                ", acctCd='" + acctCd + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 for true and 0 for false; the reading constructor
        // treats any non-zero byte as true.
        dest.writeByte(this.caller ? (byte) 1 : (byte) 0);
        dest.writeString(this.alias);
        dest.writeString(this.acctCd);
        dest.writeString(this.gmtCreate);
        dest.writeInt(this.duration);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Changing one side without
     * the other shifts every later field, so a string would be read where an int was written.
     */
    protected RecordEntity(Parcel in) {
        this.caller = in.readByte() != 0;
        this.alias = in.readString();
        this.acctCd = in.readString();
        this.gmtCreate = in.readString();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<RecordEntity> CREATOR = new Parcelable.Creator<RecordEntity>() {
        @Override
        public RecordEntity createFromParcel(Parcel source) {
            return new RecordEntity(source);
        }

        @Override
        public RecordEntity[] newArray(int size) {
            return new RecordEntity[size];
        }
    };
}
