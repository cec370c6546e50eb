/*
 * Turns the JSON text of a custom message attachment into a typed attachment, and builds that text
 * back. parse reads an integer under "type" and an object under "data", creates an RTSAttachment
 * only for the RTS code, and passes it the data through fromJson. packData writes the same two
 * keys and is used by CustomAttachment.toJson.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * 自定义消息的解析器
     * @param json
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // If "type" is missing, getInteger gives null and unboxing it throws; the catch then
            // makes parse return null, as it does for unknown types.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.RTS:
                    attachment = new RTSAttachment();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data leaves the "data" key out, and fromJson then skips parsing on the way back.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
