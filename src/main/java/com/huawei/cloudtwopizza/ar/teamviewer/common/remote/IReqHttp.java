/*
 * Declares one accessor per remote API group, so callers get every typed HTTP client through a
 * single object instead of building each one.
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

/**
 * Each method returns a client typed by the interface it names; how that client is built is left
 * to the implementation.
 */
public interface IReqHttp {
    UpdateApi update();
    MyApi myApi();
    AnalysisApi analys();
    EventUploaderAnalysisApi eventUploadAnalysis();
    LaunchApi launchApi();
    MessageApi messageApi();
    CollectUserInfoApi userInfoApi();
    ArHelperInfoApi arHelperInfoApi();
}
