/*
 * Declares one no-argument method, getInfo, that returns a boolean.
 */
package com.netease.nim.avchatkit;

/**
 * 获取个人信息
 */

public interface IGetInfo {
    boolean getInfo();
}
