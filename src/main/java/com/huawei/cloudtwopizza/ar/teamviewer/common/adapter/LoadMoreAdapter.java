/*
 * Decorates a CommonAdapter by adding one footer row after its items whenever the inner adapter
 * holds at least one item. Item positions, view types, holders and binding for ordinary rows go to
 * the inner adapter, while the footer has its own view type and holder. Binding the footer is what
 * starts a load: it shows the spinner, calls OnLoadMoreListener.onLoadMore and sets isLoading. The
 * caller ends that state with stopLoading or update, and both rebind the footer.
 * mForbiddenLoadMore hides the footer, mLoadMoreShown false blanks it, and loadingFinish hides it
 * once.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.WrapperUtils;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.IListViewAdapter;

import java.util.List;

/**
 * LoadMoreAdapter.java
 * <p>
 * 用于列表的加载更多功能。
 */
public class LoadMoreAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> implements IListViewAdapter<LoadMoreAdapter<T>, T> {
    /**
     * When false, the footer is bound blank through showEmpty and no load is started. Once loading
     * is forbidden, setLoadMoreShown can no longer change this flag.
     */
    private boolean mLoadMoreShown = true;
    private boolean mForbiddenLoadMore = false; // 只加载一页，禁止加载更多

    private boolean isLoading = false; // 是否在加载中

    /**
     * Set only by stopLoading(false), and cleared by the next footer bind, which hides the footer
     * instead of loading.
     */
    private boolean loadingFinish = false; // 是否加载完一页成功

    private CommonAdapter<T>            mInnerAdapter; // 内部适配器
    private OnLoadMoreListener          mOnLoadMoreListener; // 加载更多监听
    /**
     * The inner adapter must never return this value as its own view type, or its rows would be
     * given the footer holder.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2; // 加载更多的ItemType

    // 加载更多的ViewHolder
    private static class LoadViewHolder extends CommonViewHolder {
        private TextView mContent;
        private ProgressBar mProgressBar;
        private View mLeftLine;
        private View mRightLine;

        LoadViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.load_more_progress);
            mContent = itemView.findViewById(R.id.load_more_text);
            mLeftLine = itemView.findViewById(R.id.load_more_left_line);
            mRightLine = itemView.findViewById(R.id.load_more_right_line);
        }

        /**
         * 加载更多的显示
         */
        void showLoading() {
            mProgressBar.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.VISIBLE);
            mLeftLine.setVisibility(View.GONE);
            mRightLine.setVisibility(View.GONE);
            mContent.setTextColor(Color.parseColor("#656D78"));
            mContent.setText("正在加载...");
        }

        /**
         * 没有更多数据的显示
         */
        void showEmpty() {
            mProgressBar.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            mLeftLine.setVisibility(View.GONE);
            mRightLine.setVisibility(View.GONE);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(); // 加载更多回调
    }

    /**
     * 构造LoadMoreAdapter
     *
     * @param innerAdapter 列表的实现Adapter
     */
    public LoadMoreAdapter(CommonAdapter<T> innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    // 返回原数据与加载更多空间的总数
    @Override
    public int getItemCount() {
        // With 10 inner items this returns 11, the last being the footer. With 0 items it returns
        // 0, so an empty list has no footer and never triggers onLoadMore.
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    // 是否显示加载更多
    private boolean hasLoadMore() {
        return mInnerAdapter.getItemCount() > 0;
    }

    // 判断列表Item的position位置是否加载更多布局
    private boolean isShowLoadMore(int position) {
        // With 10 inner items, only position 10 is the footer. With 0 items no position is the
        // footer.
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    /**
     * 获取ItemType
     *
     * @param position 当前item的position
     * @return 返回对应的ItemViewType
     */
    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) { // 如果是加载更多类型，则直接返回
            return ITEM_TYPE_LOAD_MORE;
        }
        // Positions pass through unchanged because the footer comes after every inner row, so
        // positions 0 to n-1 match the inner adapter's.
        return mInnerAdapter.getItemViewType(position); // 返回原列表ItemType
    }

    /**
     * 创建ViewHolder
     *
     * @param parent 所属父控件
     * @param viewType 对应的ItemViewType
     * @return 创建好的ViewHolder
     */
    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        if (viewType == ITEM_TYPE_LOAD_MORE) { // 加载更多，则创建加载更多的ViewHolder
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_loadmore_default_layout, parent, false);
            holder = new LoadViewHolder(itemView);
        } else {
            holder = mInnerAdapter.onCreateViewHolder(parent, viewType); // 创建原列表的ViewHolder
        }
        return holder;
    }

    /**
     * 数据绑定到ViewHolder
     *
     * @param holder   所需要显示数据的ViewHolder
     * @param position ViewHolder的位置
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The holder's class decides the branch, not the position, so any holder built for
        // ITEM_TYPE_LOAD_MORE is treated as the footer.
        if (!(holder instanceof LoadViewHolder)) { // 判断是否原数据列表的ViewHolder
            mInnerAdapter.onBindViewHolder(holder, position); // 调用原Adapter将数据绑定到ViewHolder
        } else { // 加载更多的Holder
            if (isForbiddenLoadMore()) {
                holder.getConvertView().setVisibility(View.GONE); // 完全禁止加载更多下隐藏更多布局
                return;
            } else {
                // A recycled footer view may have been set to GONE by an earlier bind, so
                // visibility is restored explicitly.
                holder.getConvertView().setVisibility(View.VISIBLE);
            }

            LoadViewHolder loadHolder = (LoadViewHolder) holder;
            //自己消除了
            if (!mLoadMoreShown) { // 不显示，则调用空白方法显示
                loadHolder.showEmpty();
                return;
            }
            // This is the one-time hide requested by stopLoading(false). Both flags are reset
            // here, so the next bind of the footer starts loading again.
            if(loadingFinish){
                loadingFinish = false;
                isLoading = false;
                holder.getConvertView().setVisibility(View.GONE);
                return;
            }

            // onLoadMore fires on every footer bind that gets this far, including rebinds caused
            // by notifyItemChanged; isLoading is not checked first. Without a listener the footer
            // keeps its previous look and isLoading stays false.
            if (null != mOnLoadMoreListener) { // 加载更多的回调不为空，则调用显示
                   loadHolder.showLoading();
                   mOnLoadMoreListener.onLoadMore();
                   // isLoading is set after the callback returns. If onLoadMore calls stopLoading
                   // synchronously, isLoading is still false at that moment, so the stop is
                   // ignored and loading then stays true. Callers should therefore stop
                   // asynchronously.
                   isLoading = true;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // 对GridLayoutManager特殊处理
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, (manager, oldLookup, position) -> {
            // The footer spans the whole row; for example, with a span count of 3 it takes all 3
            // columns. Other positions keep the previous lookup's size, or 1 if there was none.
            if (isShowLoadMore(position)) {
                return manager.getSpanCount();
            }

            return (oldLookup != null) ? oldLookup.getSpanSize(position) : 1;
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CommonViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        // 对StaggeredGridLayoutManager特殊处理
        int position = holder.getLayoutPosition();
        // The layout position decides whether this is the footer, the same test used for view
        // types and span sizes.
        if (isShowLoadMore(position)) {
            setFullSpan(holder);
        }
    }

    // 设置占满一行
    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params can be made full span; the params of other layout
        // managers are left untouched.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    /*********************************** 以下为对内部Adapter的代理 ***********************************/
    @Override
    public List<T> getList() {
        return mInnerAdapter.getList();
    }

    @Override
    public boolean update(List<T> list, boolean isCover) {
        boolean isOk = mInnerAdapter.update(list, isCover);
        if (isOk) {
            // The RecyclerView observes this outer adapter, so the outer notify is what refreshes
            // the screen. The inner notify reaches only observers registered on the inner adapter.
            mInnerAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        } else {
            // On failure only the last row, the footer, is rebound, so it reflects the current
            // flags and may start another load.
            notifyItemChanged(getItemCount() - 1);
        }
        return isOk;
    }

    @Override
    public T getItem(int position) {
        // The position indexes the inner list directly, so it must be an item position, never the
        // footer's.
        return getList().get(position);
    }

    @Override
    public LoadMoreAdapter<T> getAdapter() {
        return this;
    }

    /**
     * 设置加载更多回调
     *
     * @param mOnLoadMoreListener 要设置的加载更多回调对象
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        // A null argument is ignored, so a listener, once set, cannot be removed through this
        // method.
        if (null != mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
        }
    }

    /**
     * 设置是否显示加载更多控件。一般滑到底部是显示，滑到底部之后不显示。
     *
     * @param loadMoreShown 是否显示
     */
    public void setLoadMoreShown(boolean loadMoreShown) {
        if (!isForbiddenLoadMore()) { // 仅在未开启禁止时生效
            this.mLoadMoreShown = loadMoreShown;
        }
    }

    /**
     * 是否禁用“加载更多”功能。当禁用时，界面不使用“加载更多”，可用于页码超limit时进行提示
     *
     * @return 是否禁用
     */
    public boolean isForbiddenLoadMore() {
        return mForbiddenLoadMore;
    }

    /**
     * 是否禁用“加载更多”功能。默认不禁用，建议全部加载完再禁用。
     * 没有加载更多时，界面不显示加载更多。
     *
     * @param forbiddenLoadMore 是否禁用
     */
    public void setForbiddenLoadMore(boolean forbiddenLoadMore) {
        mForbiddenLoadMore = forbiddenLoadMore;
        // Forbidding also clears mLoadMoreShown, but allowing loading again does not restore it.
        // Call setLoadMoreShown(true) afterwards to bring the footer back.
        if (forbiddenLoadMore) {
            mLoadMoreShown = false;
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void stopLoading(boolean finish) {
        // The call is ignored unless a load is in progress.
        if(isLoading() == true){
            isLoading = false;
            // stopLoading(false) sets loadingFinish, and the rebind then hides the footer.
            // stopLoading(true) leaves it clear, so the rebind shows the spinner and calls
            // onLoadMore again, provided a listener is set and loading is neither forbidden nor
            // hidden.
            loadingFinish = !finish;
            // 刷新最后一项（加载更多布局）
            if (getItemCount() > 0) {
                // When the inner adapter has items, the last index is the footer, so only that row
                // is rebound.
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }
}
