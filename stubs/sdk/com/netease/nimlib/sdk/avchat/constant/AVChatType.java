/*
 * Stand-in for NetEase AVChat's AVChatType (NIM AVChat SDK, not served by any registry): the kind
 * of call.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO(1),
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
