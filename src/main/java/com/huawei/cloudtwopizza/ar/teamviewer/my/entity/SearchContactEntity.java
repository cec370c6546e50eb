/*
 * A parcelable contact search result that adds account id, account code, avatar, relation code,
 * nickname and online status to what HttpBaseResult carries. writeToParcel and the Parcel
 * constructor each handle the superclass part first and then these six fields in one fixed order.
 * CREATOR rebuilds instances through that constructor. getAvatar falls back to a default image
 * when no avatar is set.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 搜索联系人实体类
 */
public class SearchContactEntity extends HttpBaseResult {
    /**
     * 关系：0-无关系；1-好友；3-审核
     */
    public static final String RELATION_NO = "0";
    /**
     * Compare these codes with relaCd; the value 2 has no constant here.
     */
    public static final String RELATION_FRIEND = "1";
    public static final String RELATION_AUDIT = "3";

    /**
     * Android uses this to unparcel instances; newArray only allocates, leaving null slots.
     */
    public static final Creator<SearchContactEntity> CREATOR = new Creator<SearchContactEntity>() {
        @Override
        public SearchContactEntity createFromParcel(Parcel source) {
            return new SearchContactEntity(source);
        }

        @Override
        public SearchContactEntity[] newArray(int size) {
            return new SearchContactEntity[size];
        }
    };

    /**
     * 用户id
     */
    private int acctId;

    /**
     * 用户ID
     */
    private String acctCd;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 关系：0-无关系；1-好友；3-审核
     */
    private String relaCd;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 在线状态
     */
    private String onlineStatus;

    @Override
    public String toString() {
        return "SearchContactEntity{" +
                "acctId=" + acctId +
                ", acctCd='" + acctCd + '\'' +
                ", avatar='" + avatar + '\'' +
                ", relaCd='" + relaCd + '\'' +
                ", nickName='" + nickName + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                '}';
    }

    public int getAcctId() {
        return acctId;
    }

    public void setAcctId(int acctId) {
        this.acctId = acctId;
    }

    public String getAcctCd() {
        return acctCd;
    }

    public void setAcctCd(String acctCd) {
        this.acctCd = acctCd;
    }

    /**
     * The code is appended as is, so a null acctCd yields "ID：null".
     */
    public String getAcctCdDesc() {
        return "ID：" + this.acctCd;
    }

    public String getAvatar() {
        // Null and empty both take the default, so callers always get a usable URL, while the
        // field, the parcel and toString keep the raw value.
        if (TextUtils.isEmpty(avatar)) {
            return "http://cdn.example/default-avatar.png";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRelaCd() {
        return relaCd;
    }

    public void setRelaCd(String relaCd) {
        this.relaCd = relaCd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public SearchContactEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state must be written before these fields, because the Parcel constructor
        // reads in that same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.acctId);
        dest.writeString(this.acctCd);
        dest.writeString(this.avatar);
        dest.writeString(this.relaCd);
        dest.writeString(this.nickName);
        dest.writeString(this.onlineStatus);
    }

    protected SearchContactEntity(Parcel in) {
        super(in);
        // The read order must match writeToParcel exactly; swapping two reads silently shifts
        // every later field into the wrong property.
        this.acctId = in.readInt();
        this.acctCd = in.readString();
        this.avatar = in.readString();
        this.relaCd = in.readString();
        this.nickName = in.readString();
        this.onlineStatus = in.readString();
    }
}
