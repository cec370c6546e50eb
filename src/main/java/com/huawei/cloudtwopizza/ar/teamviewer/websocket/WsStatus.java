package com.huawei.cloudtwopizza.ar.teamviewer.websocket;

/**
 * Connection states that WsManager tracks to decide whether a reconnect may start.
 */
public enum WsStatus {

    CONNECT_SUCCESS(), CONNECT_FAIL(), CONNECTING();

}
