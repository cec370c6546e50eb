/*
 * Holds the view a presenter reports to until onDestroy clears it. After that, getIView returns
 * null, and FoundSubscriber's calls catch and log the resulting exception.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.impl;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

public abstract class FoundPresenter {

    private IFoundView iView;

    public FoundPresenter(IFoundView iView) {
        this.iView = iView;
    }

    public IFoundView getIView() {
        return iView;
    }

    public void onDestroy() {
        iView = null;
    }

    public abstract boolean onIntercept(String url);
}
