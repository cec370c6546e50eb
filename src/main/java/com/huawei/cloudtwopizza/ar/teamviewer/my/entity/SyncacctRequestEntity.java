/*
 * Request body for syncing an account. The two device values are set one by one, and the four
 * sign-in values are copied together from a SignInHuaweiId. Fields are only written here and read
 * back through toString.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * 同步账号：设备信息加上华为帐号信息
 */
public class SyncacctRequestEntity {

    private String deviceId;

    private String deviceToken;

    private String openId;

    private String uid;

    private String displayName;

    private String photoUrl;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * 复制华为帐号的 openId、uid、昵称和头像
     */
    public void copy(SignInHuaweiId signInHuaweiId) {
        // A null sign-in result returns at once and leaves openId, uid, displayName and photoUrl
        // as they were. They are not cleared, so values from an earlier copy stay.
        if (signInHuaweiId == null) {
            return;
        }
        this.openId = signInHuaweiId.getOpenId();
        this.uid = signInHuaweiId.getUid();
        this.displayName = signInHuaweiId.getDisplayName();
        this.photoUrl = signInHuaweiId.getPhotoUrl();
    }

    @Override
    public String toString() {
        return "SyncacctRequestEntity{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", openId='" + openId + '\'' +
                ", uid='" + uid + '\'' +
                ", displayName='" + displayName + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                '}';
    }
}
