package com.huawei.cloudtwopizza.ar.teamviewer.update.entity;

/**
 * Download progress posted on EventBus by the download services. status: 1 downloading,
 * 2 done, 3 failed.
 */
public class ProgressEntity {

    private int current;

    private int total;

    private int status;

    public ProgressEntity(int current, int total, int status) {
        this.current = current;
        this.total = total;
        this.status = status;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }
}
