package com.netease.nim.avchatkit.entity;

/**
 * The caller of a call: the same account fields as the callee, with the call type.
 */
public class AccountExtraEntity extends AccountInfoEntity {
    /**
     * AVChatConstant.TYPE_HELP or TYPE_APPEAL.
     */
    private String avChatType;

    public String getAvChatType() {
        return avChatType;
    }

    public void setAvChatType(String avChatType) {
        this.avChatType = avChatType;
    }

    @Override
    public String toString() {
        return "AccountExtraEntity{" + super.toString() + ", avChatType='" + avChatType + "'}";
    }
}
