/*
 * Stand-in for the HMS Agent kit's GetTokenHandler (HMS Agent source, not served by any registry):
 * answers HMSAgent.Push.getToken; the token itself arrives at the app's PushReceiver.
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    /** rst 0 = the token request was accepted. */
    void onResult(int rst);
}
