package com.netease.nim.avchatkit;

/**
 * 白板命令
 */

public interface CustomAVChatControlCommand {
    /**
     * Whiteboard touch event codes carried in the control command byte.
     */
    byte EVENT_DOWN = 101; // DOWN
    byte EVENT_MOVE = 102; // MOVE
    byte EVENT_UP = 103; // UP
}
