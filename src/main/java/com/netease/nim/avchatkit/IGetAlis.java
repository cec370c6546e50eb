/*
 * Returns a string for an integer account id via getAlisById.
 */
package com.netease.nim.avchatkit;

/**
 * 获取一个Alis
 */

public interface IGetAlis {
    String getAlisById(int accountId);
}
