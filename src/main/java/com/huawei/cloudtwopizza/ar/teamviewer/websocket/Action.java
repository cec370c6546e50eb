package com.huawei.cloudtwopizza.ar.teamviewer.websocket;

/**
 * Requests sent over the presence WebSocket.
 */
public enum Action {
    LOGIN
}
