/*
 * A common contract for list adapters, where T is the adapter type that getAdapter returns and E
 * is the item type held in getList.
 */
package com.huawei.cloudtwopizza.storm.foundation.common.adapter;

import java.util.List;

public interface IListViewAdapter<T,E> {

    T getAdapter();

    E getItem(int position);

    int getItemCount();

    List<E> getList();

    /**
     *
     * @param data
     * @param clear
     * @return true : has add or clear data, false:has nothing posion
     */
    boolean update(List<E> data, boolean clear);


}
