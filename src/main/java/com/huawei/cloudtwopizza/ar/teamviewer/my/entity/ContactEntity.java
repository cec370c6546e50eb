/*
 * Models one address-list contact: identity, nickname and alias, avatar, presence state, whether
 * it is shown, and the time of the last call. getDisPLayName prefers the alias over the nickname,
 * compareTo sorts the most recent call first, and copyOffLineData builds a copy marked offline.
 * The class is Parcelable, so writeToParcel and the Parcel constructor must share one field order.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class ContactEntity implements Parcelable, Comparable<ContactEntity> {

    //联系人当前状态,0代表在线，1代表忙碌，2代表离线
    public final static String ONLINE_STATE_ONLINE = "0";
    public final static String ONLINE_STATE_BUSY = "1";
    public final static String ONLINE_STATE_OFFLINE = "2";

    private int id;

    private String acctCd;

    private String nickName;

    private String alias;

    private String openId;

    private String status;

    private String avatar;

    /**
     * Holds one of the ONLINE_STATE_* strings; the setter does not check the value.
     */
    private String onlineStatus;

    /**
     * 是否在通信录展示,默认false
     */
    private boolean isDisplay = false;

    /**
     * A primitive long, so it is 0 when never set, and such contacts sort after any contact with a
     * positive call time under compareTo.
     */
    private long lastCallTime;

    public ContactEntity() {
    }

    /**
     * Boxes the primitive field into a Long so that compareTo can use Long.compareTo; the result
     * is never null.
     */
    public Long getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(long lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAcctCd() {
        return acctCd;
    }

    public String getAcctCdDesc() {
        return "ID：" + acctCd;
    }

    public void setAcctCd(String acctCd) {
        this.acctCd = acctCd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * A null or empty alias falls back to the nickname, so alias "" with nickname "nick" gives
     * "nick". A non-empty alias always wins.
     */
    public String getDisPLayName() {
        if (TextUtils.isEmpty(getAlias())) {
            return getNickName();
        } else {
            return getAlias();
        }
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatar() {
        // Both null and empty fall back to the fixed default image URL.
        if (TextUtils.isEmpty(avatar)) {
            return "http://static.example/c7200536c4dd40c09220265fc9c6dfea.png";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    /**
     * Builds a new contact with the same values, except that isDisplay is forced to false and
     * onlineStatus is forced to ONLINE_STATE_OFFLINE. This object is left unchanged. The String
     * fields are shared, which is harmless because String is immutable.
     */
    public ContactEntity copyOffLineData() {
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setId(getId());
        contactEntity.setAcctCd(acctCd);
        contactEntity.setAlias(alias);
        // Passes the raw field rather than getAvatar(), so an empty avatar stays empty in the copy
        // and is not replaced by the default URL.
        contactEntity.setAvatar(avatar);
        contactEntity.setDisplay(false);
        contactEntity.setLastCallTime(lastCallTime);
        contactEntity.setNickName(nickName);
        contactEntity.setOpenId(openId);
        contactEntity.setStatus(status);
        contactEntity.setOnlineStatus(ONLINE_STATE_OFFLINE);
        return contactEntity;
    }

    @Override
    public String toString() {
        return "ContactEntity{" +
                "id=" + id +
                ", acctCd='" + acctCd + '\'' +
                ", nickName='" + nickName + '\'' +
                ", alias='" + alias + '\'' +
                ", openId='" + openId + '\'' +
                ", status='" + status + '\'' +
                ", avatar='" + avatar + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull ContactEntity o) {
        // Compares the other contact's time with this one's, which reverses the natural order so a
        // sort puts the latest call first: times 100 and 200 sort as 200, then 100.
        return o.getLastCallTime().compareTo(this.getLastCallTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.acctCd);
        dest.writeString(this.nickName);
        dest.writeString(this.alias);
        dest.writeString(this.openId);
        dest.writeString(this.status);
        dest.writeString(this.avatar);
        dest.writeString(this.onlineStatus);
        // The flag is written as one byte, 1 for true and 0 for false, and is read back as true
        // when the byte is nonzero.
        dest.writeByte(this.isDisplay ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastCallTime);
    }

    protected ContactEntity(Parcel in) {
        this.id = in.readInt();
        this.acctCd = in.readString();
        this.nickName = in.readString();
        this.alias = in.readString();
        this.openId = in.readString();
        this.status = in.readString();
        this.avatar = in.readString();
        this.onlineStatus = in.readString();
        this.isDisplay = in.readByte() != 0;
        this.lastCallTime = in.readLong();
    }

    /**
     * GetContactsResultEntity rebuilds each entry of its list through this CREATOR.
     */
    public static final Parcelable.Creator<ContactEntity> CREATOR = new Parcelable.Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel source) {
            return new ContactEntity(source);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    };
}
