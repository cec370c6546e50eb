/*
 * Adds visibility callbacks and a visibility query to the request callbacks.
 */
package com.huawei.cloudtwopizza.storm.foundation.arch.protocol;

public interface IFragment extends IFoundView {

    void onVisible();

    void onInvisible();

    boolean visible();
}
