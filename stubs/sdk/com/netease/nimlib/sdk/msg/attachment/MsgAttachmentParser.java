/*
 * Stand-in for NetEase NIM's MsgAttachmentParser (NIM SDK, not served by any registry): turns an
 * attachment's JSON text back into a MsgAttachment.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
