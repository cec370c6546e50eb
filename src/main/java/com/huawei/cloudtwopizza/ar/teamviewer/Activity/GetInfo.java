/*
 * Answers the chat kit's getInfo with the current static ActivityConstant.isTextShow flag.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import com.netease.nim.avchatkit.IGetInfo;

public class GetInfo implements IGetInfo {
    @Override
    public boolean getInfo() {
        return ActivityConstant.isTextShow;
    }
}
