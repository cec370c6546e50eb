/*
 * Builds a paged, pull-to-refresh RecyclerView screen on top of FoundFragment. initView wraps the
 * subclass's CommonAdapter in one LoadMoreAdapter and reattaches that same wrapper whenever the
 * view is rebuilt, so loaded rows outlive the view. A refresh resets the page to 0 and a load-more
 * moves to the next page; both call the subclass's query(page, count). The subclass hands each
 * result back through onListDataChanged, which decides whether the load-more footer stays. A
 * refresh asked for while the fragment is hidden is stored in needRefresh and run in onVisible,
 * and the request callbacks end the spinner and the adapter's loading state.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudtwopizza.ar.teamviewer.common.adapter.LoadMoreAdapter;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;

import java.util.List;

/**
 * 列表片段基类
 */
public abstract class BaseListFragment<T> extends FoundFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.OnLoadMoreListener {
    /**
     * 是否需要刷新
     */
    private boolean needRefresh = false;

    /**
     * 列表适配器
     */
    private LoadMoreAdapter<T> loadMoreAdapter;

    /**
     * 页码
     */
    private int mPage;

    /**
     * 每页数量
     */
    private int mCount = 20;

    /**
     * 是否带加载UI
     */
    private boolean withUI = false;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container,
                          @Nullable Bundle savedInstanceState) {
        // createView runs before the two getters, so subclasses can return views from the layout
        // it has just produced.
        View view = createView(inflater, container, savedInstanceState);
        RecyclerView list = getRecycleView();
        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        // 列表
        if (loadMoreAdapter == null) {
            CommonAdapter<T> adapter = onBuildAdapter();
            loadMoreAdapter = new LoadMoreAdapter<>(adapter);
            loadMoreAdapter.setOnLoadMoreListener(this);
            list.setAdapter(loadMoreAdapter);
        } else {
            list.setAdapter(loadMoreAdapter);
            notifyListViewChanged();
        }
        refreshLayout.setOnRefreshListener(this);
        onViewCreated();
        return view;
    }

    /**
     * 禁止加载更多
     */
    public void forbiddenLoadMore() {
        // Needs initView to have run first, since loadMoreAdapter is only created there.
        loadMoreAdapter.setForbiddenLoadMore(true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 恢复列表
        if (getRecycleView().getAdapter() == null) {
            getRecycleView().setAdapter(loadMoreAdapter);
            notifyListViewChanged();
        }
        // A deferred refresh runs once here. The flag is cleared first, and the list scrolls to
        // the top so the new page 0 is seen from its start.
        if (needRefresh) {
            needRefresh = false;
            getRecycleView().scrollToPosition(0);
            onRefresh();
        }
    }

    /**
     * 安全刷新
     */
    public void safeRefresh() {
        // withUI is kept for onRefresh. A deferred refresh, and one from lazyRefresh, uses
        // whichever mode was set last.
        withUI = true;
        if (visible()) {
            onRefresh();
        } else {
            needRefresh = true;
        }
    }

    /**
     * 不带加载UI的安全刷新
     */
    public void safeNoUIRefresh() {
        withUI = false;
        if (visible()) {
            onRefresh();
        } else {
            needRefresh = true;
        }
    }

    /**
     * 刷新
     */
    @Override
    public final void onRefresh() {
        // The spinner is only switched on when asked for and not already showing, as it is after a
        // user pull.
        if (!getRefreshLayout().isRefreshing() && withUI) {
            getRefreshLayout().setRefreshing(true);
        }
        // Pages are zero-based, so with the default count every refresh calls query(0, 20).
        mPage = 0;
        query(mPage, mCount);
    }

    /**
     * 加载更多
     */
    @Override
    public final void onLoadMore() {
        // Skipped while the adapter still reports a load in flight, so repeated triggers do not
        // skip a page. After a refresh, the next load-more calls query(1, 20).
        if (!getAdapter().isLoading()) {
            mPage += 1;
            query(mPage, mCount);
        }
    }

    /**
     * 获取适配器
     */
    public LoadMoreAdapter<T> getAdapter() {
        return loadMoreAdapter;
    }

    /**
     * 抽象方法, 占位视图工厂
     *
     * @param inflater           布局展开
     * @param container          父视图
     * @param savedInstanceState 参数
     * @return 返回视图
     */
    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState);

    /**
     * 抽象方法, 返回Presenter
     *
     * @return 返回Presenter
     */
    public abstract HttpPresenter getPresenter();

    /**
     * 抽象方法, 返回列表
     *
     * @return 返回列表
     */
    public abstract RecyclerView getRecycleView();

    /**
     * 抽象方法, 返回刷新控件
     *
     * @return 返回刷新控件
     */
    public abstract SwipeRefreshLayout getRefreshLayout();

    /**
     * 抽象方法, 构建适配器
     *
     * @return 返回适配器
     */
    public abstract CommonAdapter<T> onBuildAdapter();

    /**
     * 抽象方法, 查询
     *
     * @param page  页码
     * @param count 计数
     */
    public abstract void query(int page, int count);

    /**
     * 视图创建完成
     */
    public void onViewCreated() {
    }

    /**
     * 抽象方法, 通知视图改变
     */
    public abstract void notifyListViewChanged();

    /**
     * 列表数据改变
     */
    protected void onListDataChanged(List<T> list) {
        // mPage still holds the page that was last queried, so isFirstPage tells the adapter
        // whether this result belongs to page 0.
        boolean isFirstPage = mPage == 0;
        if (null == list || list.size() == 0) {
            getAdapter().setLoadMoreShown(false);
        } else {
            // The footer stays only when a full page arrived. With count 20, a result of 20 items
            // keeps it; 7 items or an empty or null list hides it.
            getAdapter().setLoadMoreShown(list.size() >= mCount);
        }
        getAdapter().update(list, isFirstPage);
        notifyListViewChanged();
    }

    /**
     * 延迟刷新
     */
    protected void lazyRefresh() {
        // Only marks the refresh; it runs on the next onVisible, in the last withUI mode.
        needRefresh = true;
    }

    @Override
    public void onFinish(String action) {
        super.onFinish(action);
        // Runs for every action, so the spinner ends whether the request succeeded or failed.
        if (getRefreshLayout().isRefreshing()) {
            getRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    public void onFail(String action, String msg) {
        super.onFail(action, msg);
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (getAdapter().isLoading() && mPage > 0) {
            mPage -= 1;
        }
        // Failure and success end the adapter's loading state with false and true, which lets
        // onLoadMore ask again.
        getAdapter().stopLoading(false);
    }

    @Override
    public void onSuccess(String action, Object object) {
        getAdapter().stopLoading(true);
    }
}
