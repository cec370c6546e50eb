/*
 * Receives callbacks from the Tencent open SDK in an invisible activity. onCreate hands the
 * launching intent to WXSdk, with this activity as the event handler. onResp turns the response
 * code into a toast or, on success, into an analytics event, and then closes the activity. The
 * WXSdk instance lives from onCreate until onDestroy, where it is detached.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.wxapi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.WXSdk;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends FoundActivity implements IWXAPIEventHandler {

    public static final String WXSHARE_RESULT = "wxshare_result";

    private WXSdk wxSdk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is a full-size layout with zero alpha, so the activity shows nothing over
        // the screen beneath it while the response is handled.
        LinearLayout wrapper = new LinearLayout(getBaseContext());
        LinearLayout.LayoutParams wlLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wrapper.setLayoutParams(wlLp);
        wrapper.setBackgroundColor(Color.argb(0, 0, 0, 0));
        setContentView(wrapper);
        wxSdk = new WXSdk(getBaseContext());
        // When handleIntent returns false, the activity finishes at once; otherwise it stays open
        // until onResp finishes it.
        if (!wxSdk.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onSuccess(String key, Object value) {

    }

    @Override
    protected void onDestroy() {
        // This relies on onCreate having set wxSdk. The field is cleared after detaching, before
        // super.onDestroy runs.
        wxSdk.detach();
        wxSdk = null;
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Each listed error code shows its own string resource, and any code not listed falls
        // through to err_other. Only ERR_OK skips the toast and records an event instead.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToastShort(getString(R.string.err_auth_denied));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                showToastShort(getString(R.string.err_unsupport));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToastShort(getString(R.string.err_user_cancel));
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                showToastShort(getString(R.string.err_sent_failed));
                break;
            case BaseResp.ErrCode.ERR_BAN:
                showToastShort(getString(R.string.err_ban));
                break;
            case BaseResp.ErrCode.ERR_OK:
                EventUploaderAnalysisUtil.event("9","微信分享");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                showToastShort(getString(R.string.err_comm));
                break;
            default:
                showToastShort(getString(R.string.err_other));
                break;
        }
        // This runs for every code, so the first response always closes the activity.
        finish();
    }
}
