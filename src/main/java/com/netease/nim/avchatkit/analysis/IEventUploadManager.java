/*
 * Reports an event by type and name, optionally with one extra.
 */
package com.netease.nim.avchatkit.analysis;

public interface IEventUploadManager {

    void event(String type, String name);

    void event(String type, String name, String extraName, String extra);

}
