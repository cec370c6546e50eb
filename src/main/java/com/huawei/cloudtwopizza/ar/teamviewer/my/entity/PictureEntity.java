/*
 * Holds one int picture value, pictureRes, which defaults to 0.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

/**
 * 图片实体类
 */

public class PictureEntity {

    private int pictureRes;

    public int getPictureRes() {
        return pictureRes;
    }

    public void setPictureRes(int pictureRes) {
        this.pictureRes = pictureRes;
    }
}
