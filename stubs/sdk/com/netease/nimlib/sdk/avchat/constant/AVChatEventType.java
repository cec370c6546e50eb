/*
 * Stand-in for NetEase AVChat's AVChatEventType (NIM AVChat SDK, not served by any registry): what
 * happened at the far end of a call, as the call observer hears it.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    /** The callee answered. */
    CALLEE_ACK_AGREE,
    /** The callee refused. */
    CALLEE_ACK_REJECT,
    /** The callee is in another call. */
    CALLEE_ACK_BUSY,
    /** Nobody answered within AVChatManager.NO_RESPONSE_TIMEOUT_MS. */
    PEER_NO_RESPONSE,
    /** The callee hung up a connected call. */
    PEER_HANG_UP
}
