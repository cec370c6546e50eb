/*
 * Stand-in for NetEase NIM's MsgAttachment (NIM SDK, not served by any registry): a message
 * attachment that serialises itself.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
