/*
 * Holds one bound account's numeric id, nickname, account code and avatar, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, acctId, acctCd, nickName, avatar, because a Parcel is read back by
 * position. The platform calls CREATOR to rebuild an instance from a Parcel.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定我的信息
 */

public class BindMessageEntity implements Parcelable {

    private int acctId;

    private String nickName;

    private String acctCd;

    private String avatar;

    public int getAcctId() {
        return acctId;
    }

    public void setAcctId(int acctId) {
        this.acctId = acctId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAcctCd() {
        return acctCd;
    }

    /**
     * Puts a fixed label in front of the code; a null code gives the label followed by the text
     * null.
     */
    public String getAcctCdDesc() {
        return "ID：" + acctCd;
    }

    public void setAcctCd(String acctCd) {
        this.acctCd = acctCd;
    }

    public String getAvatar() {
        // Only null falls back to the fixed default image URL; an empty string is returned as it
        // is.
        if (avatar == null) {
            return "http://static.example/c7200536c4dd40c09220265fc9c6dfea.png";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public BindMessageEntity() {
    }


    public static final Parcelable.Creator<BindMessageEntity> CREATOR = new Parcelable.Creator<BindMessageEntity>() {
        @Override
        public BindMessageEntity createFromParcel(Parcel source) {
            return new BindMessageEntity(source);
        }

        @Override
        public BindMessageEntity[] newArray(int size) {
            return new BindMessageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // acctCd is written before nickName, unlike the field declaration order, and the Parcel
        // constructor below reads in this same order.
        dest.writeInt(this.acctId);
        dest.writeString(this.acctCd);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);


    }

    protected BindMessageEntity(Parcel in) {
        this.acctId = in.readInt();
        this.acctCd = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
    }

}
