/*
 * Wraps each list row in a SwipeLayout, with the subclass's button layout behind and its content
 * layout in front, so a swipe pulls the buttons out. mSwipMap records whether each bound
 * SwipeLayout is open. The listener added on every bind reads that map so that only one row stays
 * open: when a row starts opening, or has finished opening, every other row marked open is closed.
 * Subclasses fill in row data through convert, which runs before the swipe setup on each bind.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

import java.util.HashMap;
import java.util.Map;

abstract public class CommonSwipeAdapter<T> extends CommonAdapter<T>{
    private int mContentLayoutId;
    private int mButtonLayoutId;
    /**
     * Keys are SwipeLayout instances, not positions, so a recycled layout keeps its single entry.
     * Values are always a non-null true or false, which makes the unboxing in the loops below safe
     * from null. A value is true only between onOpen and the next onClose or closeOtherSwip.
     */
    private Map<SwipeLayout,Boolean> mSwipMap=new HashMap<>();


    public CommonSwipeAdapter(Context context, int mContentLayoutId, int mButtonLayoutId) {
        super(context);
        this.mContentLayoutId = mContentLayoutId;
        this.mButtonLayoutId = mButtonLayoutId;
    }

    public int getmButtonLayoutId() {
        return mButtonLayoutId;
    }

    public int getmContentLayoutId() {
        return mContentLayoutId;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 外层容器
        SwipeLayout swipeLayout = (SwipeLayout) LayoutInflater.from(getContext()).inflate(R.layout.swipe_refresh_layout, parent, false);
        //内容布局
        View contentView = LayoutInflater.from(getContext()).inflate(mContentLayoutId, swipeLayout, false);

        //按钮布局
        View buttonView = LayoutInflater.from(getContext()).inflate(mButtonLayoutId, swipeLayout, false);

        //添加按钮布局
        swipeLayout.addView(buttonView, 0);
        //添加内容布局
        swipeLayout.addView(contentView, 1);

        CommonViewHolder holder = CommonViewHolder.create(swipeLayout);
        // setListener runs once per created holder, while the swipe listener below is added each
        // time a holder is bound.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, getList().get(position), position);
        SwipeLayout sl = (SwipeLayout) holder.getView(R.id.sl_refresh);
        //设置显示模式为拉出
        sl.setShowMode(SwipeLayout.ShowMode.PullOut);


        // Other rows are closed both at the start of an open and when it completes. A row that
        // another row had already begun opening before this one finished therefore still ends up
        // closed. A rebound row drops the listener of its earlier bind first.
        sl.removeAllSwipeListener();
        sl.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                //判断是否有其他条目被打开
                if(isOtherSwipOpen(layout)){
                    closeOtherSwip(layout);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // The current layout is recorded before the check; isOtherSwipOpen skips it by
                // reference identity, so the new entry never counts against itself.
                mSwipMap.put(layout,true);
                //判断是否有其他条目被打开
                if(isOtherSwipOpen(layout)){
                    closeOtherSwip(layout);
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                mSwipMap.put(layout,false);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

    }
    /**
     * pos must be an index into the backing list, from 0 to size - 1, or List.remove throws
     * IndexOutOfBoundsException. Every row is then rebound, not just the removed one.
     */
    public void deleteItem(int pos){
        getList().remove(pos);
        notifyDataSetChanged();
    }
    //判断是否还有其他打开的
    private boolean isOtherSwipOpen(SwipeLayout layout) {
        for (Map.Entry<SwipeLayout, Boolean> entry : mSwipMap.entrySet()) {
            if(entry.getValue()&&layout!=entry.getKey()){
                return true;
            }
        }
        return false;
    }
    //关闭其他被打开的
    private void closeOtherSwip(SwipeLayout layout) {
        for (Map.Entry<SwipeLayout, Boolean> entry : mSwipMap.entrySet()) {
            if(entry.getValue()&&layout!=entry.getKey()){
                // The map is updated here instead of waiting for onClose, so a second check during
                // the same gesture already sees the row as closed. Calling put on a key that
                // already exists is not a structural change to a HashMap, so it does not break the
                // iteration that is running.
                entry.getKey().close(true);
                mSwipMap.put(entry.getKey(),false);
            }
        }
    }
}
