/*
 * Implements the API accessors by handing each API interface class to a shared network engine,
 * which turns it into a working client. The engine is fixed at construction and is the only state
 * kept. No client object is stored here, so each accessor call goes back to the engine.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.remote;

import com.huawei.cloudtwopizza.ar.teamviewer.analysis.api.AnalysisApi;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.api.ArHelperInfoApi;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.api.EventUploaderAnalysisApi;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.api.LaunchApi;
import com.huawei.cloudtwopizza.ar.teamviewer.my.api.MessageApi;
import com.huawei.cloudtwopizza.ar.teamviewer.my.api.MyApi;
import com.huawei.cloudtwopizza.ar.teamviewer.update.api.UpdateApi;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.api.CollectUserInfoApi;
import com.huawei.cloudtwopizza.storm.foundation.http.INetworkEngine;

public class ReqHttpImpl implements IReqHttp {

    /**
     * Set once in the constructor and used by every accessor; a null engine fails only when an
     * accessor is first called.
     */
    private final  INetworkEngine engine;

    public ReqHttpImpl(INetworkEngine engine) {
        this.engine = engine;
    }

    @Override
    public UpdateApi update() {
        // Same pattern as every accessor below: pass the interface class and return the engine's
        // result unchanged.
        return engine.http(UpdateApi.class);
    }

    @Override
    public MyApi myApi() {
        return engine.http(MyApi.class);
    }

    @Override
    public AnalysisApi analys() { return engine.http(AnalysisApi.class); }

    @Override
    public EventUploaderAnalysisApi eventUploadAnalysis() {
        return engine.http(EventUploaderAnalysisApi.class);
    }

    @Override
    public LaunchApi launchApi() {
        return engine.http(LaunchApi.class);
    }

    @Override
    public MessageApi messageApi() {
        return engine.http(MessageApi.class);
    }

    @Override
    public CollectUserInfoApi userInfoApi() {
        return engine.http(CollectUserInfoApi.class);
    }

    @Override
    public ArHelperInfoApi arHelperInfoApi() {
        return engine.http(ArHelperInfoApi.class);
    }
}
