/*
 * Non-paged version of the list fragment. One CommonAdapter is built once and reattached each time
 * the view is rebuilt. A refresh calls query() with no page or count, and each result replaces the
 * whole list. Refreshes asked for while the fragment is hidden are stored in needRefresh and
 * replayed in onVisible, the same as in the paged version.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;

import java.util.List;

/**
 * 普通列表
 */
public abstract class CommonListFragment<T> extends FoundFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 是否需要刷新
     */
    private boolean needRefresh = false;

    /**
     * 列表适配器
     */
    private CommonAdapter<T> mCommonAdapter;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        RecyclerView list = getRecycleView();
        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        // 列表
        if (mCommonAdapter == null) {
            // Built only once, so the data survives view recreation. Later calls reattach it and
            // let the subclass update dependent UI.
            mCommonAdapter = onBuildAdapter();
            list.setAdapter(mCommonAdapter);
        } else {
            list.setAdapter(mCommonAdapter);
            notifyListViewChanged();
        }
        refreshLayout.setOnRefreshListener(this);
        onViewCreated();
        return view;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 恢复列表
        if (getRecycleView().getAdapter() == null) {
            // Puts the retained adapter back if the RecyclerView lost it while hidden.
            getRecycleView().setAdapter(mCommonAdapter);
            notifyListViewChanged();
        }
        // A deferred refresh runs once: the flag is cleared, the list is scrolled to the top, then
        // query() is called.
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
        // Runs at once when visible; otherwise it waits for the next onVisible.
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
        // Does not turn the spinner on. Only a user pull shows it, and onFinish clears it.
        query();
    }

    /**
     * 获取适配器
     */
    public CommonAdapter<T> getAdapter() {
        return mCommonAdapter;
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
     */
    public abstract void query();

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
        // Always passes true, so each result is treated as a complete first page, and the whole
        // list is redrawn before the subclass hook runs.
        getAdapter().update(list, true);
        getAdapter().notifyDataSetChanged();
        notifyListViewChanged();
    }

    /**
     * 延迟刷新
     */
    protected void lazyRefresh() {
        needRefresh = true;
    }

    @Override
    public void onFinish(String action) {
        super.onFinish(action);
        // Clears the spinner after any request ends, whatever its outcome.
        if (getRefreshLayout().isRefreshing()) {
            getRefreshLayout().setRefreshing(false);
        }
    }
}
