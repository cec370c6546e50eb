/*
 * Mutable holder for an id, nickname and avatar URL. The id and nickname can only be set, while
 * the avatar URL can also be read back.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 二维码页面的用户信息
 */
public class UserBean {

    private String id;

    private String nickName;

    private String headImgUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
