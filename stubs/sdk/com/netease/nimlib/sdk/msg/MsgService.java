/*
 * Stand-in for NetEase NIM's MsgService (NIM SDK, not served by any registry); obtained with
 * NIMClient.getService(MsgService.class).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public interface MsgService {
    /** Sets the parser of custom message attachments. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
