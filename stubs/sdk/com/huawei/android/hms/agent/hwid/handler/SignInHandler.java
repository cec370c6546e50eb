/*
 * Stand-in for the HMS Agent kit's SignInHandler (HMS Agent source, not served by any registry):
 * answers HMSAgent.Hwid.signIn.
 */
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {
    /** rtnCode 0 with the signed-in account; otherwise a failure code and a null account. */
    void onResult(int rtnCode, SignInHuaweiId signInResult);
}
