/*
 * Serves as the base presenter for the app's HTTP calls. At construction it builds one IReqHttp
 * from the inherited network object and exposes it to subclasses until onDestroy. It also
 * overrides HttpPresenter's host and interceptor hooks to pick the endpoint by build type and to
 * stamp every request with app and device headers.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.presenter;

import android.os.Build;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.IReqHttp;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.ReqHttpImpl;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFoundView;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MainHttpPresenter extends HttpPresenter {

    private IReqHttp iReqHttp;

    public MainHttpPresenter(IFoundView iFoundView) {
        super(iFoundView);
        // Because this is built in the constructor, getReqHttp is non-null from construction until
        // onDestroy.
        iReqHttp = new ReqHttpImpl(getNetwork());
    }

    protected final IReqHttp getReqHttp()
    {
        return iReqHttp;
    }

    /**
     * Debug builds target the endpoint on port 8081, while release builds use the default HTTPS
     * port.
     */
    protected String getCurrentHost()
    {
        if (FoundEnvironment.isDebug()) {
            return "https://backend.example:8081/api/";
        } else {
            return "https://backend.example/api/";
        }
    }

    protected Interceptor interceptor()
    {
        return new Interceptor()
        {
            public Response intercept(Interceptor.Chain chain) throws IOException
            {
                // The header values are read on each request, not once. addHeader appends rather
                // than replaces, so a request that already carries one of these names sends both
                // values.
                Request request = chain.request().
                        newBuilder().addHeader("appCode", "YOUR_APP_CODE").
                        addHeader("channel", FoundEnvironment.getChanal()).
                        addHeader("imei", ARTeamViewerApplication.CONTEXT.getImei()).
                        addHeader("version", Integer.toString(FoundEnvironment.versionCode())).
                        addHeader("phoneType", Build.MODEL).
                        build();
                return chain.proceed(request);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, getReqHttp returns null, so subclasses must not issue requests past this
        // point.
        iReqHttp = null;
    }
}
