/*
 * Stand-in for the HMS Agent kit's ConnectHandler (HMS Agent source, not served by any registry):
 * answers HMSAgent.connect.
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    /** rst 0 = connected to the HMS service. */
    void onConnect(int rst);
}
