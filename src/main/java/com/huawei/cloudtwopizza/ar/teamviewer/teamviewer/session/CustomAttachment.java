/*
 * Base for custom attachments. Subclasses fill and read their fields through parseData and
 * packData, and toJson wraps packData's result together with the stored type code.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.session;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    @Override
    public String toJson(boolean sendToMeEnabled) {
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * 功能：数据解析入口
     * 
     * @param data
     */
    public void fromJson(JSONObject data) {
        // A message without a data object leaves the subclass fields at their defaults.
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * 功能：获取自定义消息的类型值
     * 
     * @return type
     */
    public int getType() {
        return type;
    }

}
