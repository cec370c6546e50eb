/*
 * Integer codes stored under the "type" key of a custom attachment; CustomAttachParser.parse maps
 * only RTS (4) to a class.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.session;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {

    public int Guess = 1;
    public int SnapChat = 2;
    public int Sticker = 3;
    public int RTS = 4;

    /**
     * 红包
     */
    public static final int RedPacket = 5;

    /**
     * 红包消息
     */
    public static final int OpenedRedPacket = 6;
}
