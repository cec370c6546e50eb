/*
 * Contract with two recognition calls, each taking an image file path plus either a type or a
 * float array.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

public interface IAiPresenter {
    /**
     * 图片识别
     */
    void aiRecognition(final String file, String imgType);

    void cutImgRecognise(final String file, float[] floats);
}
