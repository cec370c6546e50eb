/*
 * Models one incoming contact request: the requester's identity, nickname, avatar, presence and
 * the request type. getTypeDesc maps the type to a string resource for display, and getAvatar
 * substitutes a default image. The class is Parcelable, so writeToParcel and the Parcel
 * constructor must use one field order.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

public class RequestContactEntity implements Parcelable {

    /**
     * Of these states, only TYPE_ACCEPTED and TYPE_REFUSED get their own text in getTypeDesc;
     * TYPE_NEW falls to the default text.
     */
    public final static String TYPE_NEW = "1";
    public final static String TYPE_ACCEPTED = "2";
    public final static String TYPE_REFUSED = "3";

    private int id;

    private String acctCd;

    private String nickName;

    private String openId;

    private String status;

    private String avatar;

    private String onlineStatus;

    /**
     * Holds one of the TYPE_* strings; the setter does not check the value.
     */
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAcctCd() {
        return acctCd;
    }

    /**
     * A null code prints as the label followed by the text null.
     */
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

    public String getType() {
        return type;
    }

    /**
     * Returns a string resource id, not text. Calling equals on the constant means a null type
     * does not throw and falls to R.string.text_default. For example, "2" gives
     * add_request_search_added, "3" gives add_request_contact_refused, and "1" or anything else
     * gives text_default.
     */
    public int getTypeDesc() {
        if (TYPE_ACCEPTED.equals(type)) {
            return R.string.add_request_search_added;
        } else if (TYPE_REFUSED.equals(type)) {
            return R.string.add_request_contact_refused;
        } else {
            return R.string.text_default;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RequestContactEntity{" +
                "id=" + id +
                ", acctCd='" + acctCd + '\'' +
                ", nickName='" + nickName + '\'' +
                ", openId='" + openId + '\'' +
                ", status='" + status + '\'' +
                ", avatar='" + avatar + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public RequestContactEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, acctCd, nickName, openId, status, avatar, onlineStatus, type.
        // The constructor below must read in exactly this order, because a Parcel stores no field
        // names.
        dest.writeInt(this.id);
        dest.writeString(this.acctCd);
        dest.writeString(this.nickName);
        dest.writeString(this.openId);
        dest.writeString(this.status);
        dest.writeString(this.avatar);
        dest.writeString(this.onlineStatus);
        dest.writeString(this.type);
    }

    protected RequestContactEntity(Parcel in) {
        this.id = in.readInt();
        this.acctCd = in.readString();
        this.nickName = in.readString();
        this.openId = in.readString();
        this.status = in.readString();
        this.avatar = in.readString();
        this.onlineStatus = in.readString();
        this.type = in.readString();
    }

    /**
     * GetRequestContactsResultEntity rebuilds each entry of its list through this CREATOR.
     */
    public static final Parcelable.Creator<RequestContactEntity> CREATOR = new Parcelable.Creator<RequestContactEntity>() {
        @Override
        public RequestContactEntity createFromParcel(Parcel source) {
            return new RequestContactEntity(source);
        }

        @Override
        public RequestContactEntity[] newArray(int size) {
            return new RequestContactEntity[size];
        }
    };
}
