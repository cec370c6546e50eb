/*
 * Backs a RecyclerView with a list of items. onCreateViewHolder inflates the layout chosen by
 * getLayoutId and attaches the item click handlers, and onBindViewHolder passes the item at each
 * position to the subclass's convert. update replaces or extends the list. The click listener is
 * read only when each holder is created, so it must be set before the list first creates holders.
 */
package com.huawei.cloudtwopizza.storm.foundation.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder>
        implements IListViewAdapter<CommonAdapter<T>, T> {
    /**
     * getList returns this same list, so changes made through it alter what the adapter shows.
     */
    private final List<T> data = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is passed in as the argument. The default getLayoutId returns it
        // unchanged, so the view type is inflated as a layout resource id unless a subclass
        // overrides that method.
        int layoutId = getLayoutId(viewType);
        CommonViewHolder commonViewHolder = CommonViewHolder.create(mContext, parent, layoutId);
        setListener(commonViewHolder);
        return commonViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    public abstract void convert(CommonViewHolder holder, T t, int position);

    public int getLayoutId(int viewType) {
        return viewType;
    }

    @Override
    public boolean update(List<T> ts, boolean clear) {
        boolean result = false;
        if (clear) {
            result = true;
            data.clear();
        }
        if (ts != null && ts.size() > 0) {
            result = true;
            data.addAll(ts);
        }
        return result;
    }

    @Override
    public CommonAdapter<T> getAdapter() {
        return this;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public List<T> getList() {
        return data;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 设置item中的点击事件
     * @param viewHolder
     */
    protected void setListener(CommonViewHolder viewHolder){
        if (mOnItemClickListener!=null){
            viewHolder.getConvertView()
                    .setOnClickListener(v -> {
                        // getAdapterPosition gives -1 when the holder is no longer bound to an
                        // item, and an index can also run past the list after removals, so both
                        // bounds are checked.
                        int pos = viewHolder.getAdapterPosition();
                        if (0 <= pos && pos < getList().size()) {
                            mOnItemClickListener.onItemClick(v,viewHolder,pos);
                        }else {
                            Log.e("CommonAdapter","the result viewHolder.getAdapterPosition() is -1");
                        }
                    });
            viewHolder.getConvertView().setOnLongClickListener(v -> {
                int pos = viewHolder.getAdapterPosition();
                if (0 <= pos && pos < getList().size()) {
                    return mOnItemClickListener.onItemLongClick(v,viewHolder,pos);
                }else {
                    Log.e("CommonAdapter","the result viewHolder.getAdapterPosition() is -1");
                }
                // A long press on an out-of-range position still returns true, which consumes the
                // event.
                return true;
            });
        }
    }

    /**
     * item中的控件点击事件
     */
    public interface OnItemClickListener {
        /**
         * 列表中的item点击事件
         * @param v
         * @param viewHolder
         * @param pos
         */
        void onItemClick(View v, CommonViewHolder viewHolder, int pos);
        boolean onItemLongClick(View v, CommonViewHolder viewHolder, int pos);
        void onItemElementClick(View v, CommonViewHolder viewHolder, int pos, int viewId, Object item);
    }

    /**
     * 设置item点击事件
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    protected final OnItemClickListener getOnItemClickListener(){
        return this.mOnItemClickListener;
    }
}
