/*
 * Fetches the AR helper group through ArHelperInfoApi and hands the result to its view tagged with
 * GET_AR_HELPER_INFO, the same pattern AnalysisPresenter follows for uploads.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.arhelper.presenter;

import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.HttpSubscriber;
import com.huawei.cloudtwopizza.ar.teamviewer.common.presenter.MainHttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;

public class ArHelperInfoPresenter extends MainHttpPresenter {
    public static final String GET_AR_HELPER_INFO = "get_ar_helper_info";
    public ArHelperInfoPresenter(IFoundView v) {
        super(v);
    }

    public void queryArHelperGroup() {
        doRxSubscribe(GET_AR_HELPER_INFO, getReqHttp().arHelperInfoApi().queryArHelperGroup(),
                new HttpSubscriber<>(this, GET_AR_HELPER_INFO, "", false));
    }
}
