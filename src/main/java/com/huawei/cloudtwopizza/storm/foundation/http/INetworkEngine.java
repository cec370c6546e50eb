package com.huawei.cloudtwopizza.storm.foundation.http;

/**
 * Gives a typed client for an API interface.
 */
public interface INetworkEngine {

    <T> T http(Class<T> api);
}
