package com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.session;

import com.alibaba.fastjson.JSONObject;

/**
 * Attachment of a custom message of type RTS (whiteboard session); its data is kept as received
 * and sent back unchanged.
 */
public class RTSAttachment extends CustomAttachment {
    private JSONObject data;

    public RTSAttachment() {
        super(CustomAttachmentType.RTS);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
