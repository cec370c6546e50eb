/*
 * Stand-in for HMS HwID's SignInHuaweiId (HMS SDK, not served by any registry): the signed-in
 * Huawei ID account, a plain bean that Gson can round-trip.
 */
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {

    private String openId;
    private String uid;
    private String displayName;
    private String photoUrl;

    private SignInHuaweiId() {
    }

    public SignInHuaweiId(String openId, String uid, String displayName, String photoUrl) {
        this.openId = openId;
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String toString() {
        return "SignInHuaweiId{openId=" + openId + ", uid=" + uid + ", displayName=" + displayName
                + ", photoUrl=" + photoUrl + "}";
    }
}
