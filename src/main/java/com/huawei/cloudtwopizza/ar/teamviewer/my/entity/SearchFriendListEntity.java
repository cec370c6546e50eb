/*
 * Fuzzy contact search reply that adds a contact list to the shared HTTP result fields. getData
 * swaps a missing list for an empty one, so callers can iterate it without a null check.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊搜索联系人结果
 */
public class SearchFriendListEntity extends HttpBaseResult {

    private List<SearchContactEntity> data;

    /**
     * Never returns null.
     */
    public List<SearchContactEntity> getData() {
        // When the reply had no list, an empty one is created once and stored, so later calls
        // return that same list.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public String toString() {
        return "SearchFriendListEntity{" +
                "data=" + data +
                '}';
    }
}
