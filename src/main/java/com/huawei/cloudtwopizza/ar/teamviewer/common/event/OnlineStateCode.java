/*
 * Online states with the int codes 0, 1 and 2, convertible both ways.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.event;

public enum OnlineStateCode {
    Online(0),
    Busy(1),
    Offline(2);

    private int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a code back to its state; any value other than 0, 1 or 2 returns null.
     */
    public static OnlineStateCode getOnlineStateCode(int value) {
        switch (value) {
            case 0: {
                return Online;
            }
            case 1: {
                return Busy;
            }
            case 2: {
                return Offline;
            }
            default:
                return null;
        }
    }
}
