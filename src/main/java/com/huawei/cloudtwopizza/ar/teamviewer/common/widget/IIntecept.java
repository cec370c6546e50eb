/*
 * Hook telling InteceptRecycleView whether to intercept touches, and what to run then.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

public interface IIntecept {
    boolean isNeedIntecept();

    void inteceptAction();
}
