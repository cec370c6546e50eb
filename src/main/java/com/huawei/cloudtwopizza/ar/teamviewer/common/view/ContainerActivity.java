/*
 * Hosts a fixed set of fragments behind one TabLayout. onCreate asks the subclass for the
 * fragments and adds one tab per fragment in the same order, so a tab's position is its index in
 * mFragments. Choosing or reselecting a tab hides the last shown fragment and shows the chosen
 * one. A fragment is added to the container only the first time it is shown, so each one keeps its
 * state. The listener is attached only after the tabs exist, so no fragment is shown until a tab
 * is selected. TabLayout already selects the first tab it is given, so a later setCurrentItem(0)
 * arrives as a reselect, which is why reselecting also switches.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 多路复用FragmentActivity
 */
public abstract class ContainerActivity extends HmsLoginActivity {
    /**
     * 视图群
     */
    private List<FoundFragment> mFragments = new ArrayList<>();

    /**
     * 片段容器
     */
    private FrameLayout mContainer;

    /**
     * 上一个片段
     */
    private FoundFragment mLastFragment = null;

    /**
     * UI: 标签控制器
     */
    private TabLayout mTabLayout;

    /**
     * 监听器
     */
    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position maps straight to the fragment with the same index.
            setCurrentFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            setCurrentFragment(tab.getPosition());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_container_activity);
        mTabLayout = findViewById(R.id.tab_layout);
        mContainer = findViewById(R.id.fl_container);
        // Tabs get no text or icon here; the subclass can style them later through getTabLayout().
        List<FoundFragment> fragments = onFillMultiView(savedInstanceState);
        // 装填Fragment与Tab的一一映射
        for (FoundFragment fragment : fragments) {
            mFragments.add(fragment);
            getTabLayout().addTab(getTabLayout().newTab());
        }
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * 获取指定位置的Fragment
     *
     * @param position 位置
     * @return 对应的Fragment
     */
    public FoundFragment getSelectFragment(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (position < 0 || position >= mFragments.size()) {
            return null;
        }
        return mFragments.get(position);
    }

    /**
     * 装填视图
     *
     * @param savedInstanceState 参数
     * @return 视图集
     */
    @NonNull
    public abstract List<FoundFragment> onFillMultiView(@Nullable Bundle savedInstanceState);

    /**
     * 获取所有Fragment
     */
    protected FoundFragment[] fragments() {
        // Returns a new array, so changing it does not alter mFragments.
        return mFragments.toArray(new FoundFragment[mFragments.size()]);
    }

    /**
     * 全局固定TabLayout
     */
    public final TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * 设定当前Fragment
     *
     * @param position 位置
     */
    private void setCurrentFragment(int position) {
        // Out-of-range positions and null entries are ignored, so the current fragment stays on
        // screen.
        if (position < 0 || position >= mFragments.size()) {
            return;
        }
        FoundFragment currentFragment = mFragments.get(position);
        if (currentFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Checking the manager's fragments keeps each fragment from being added twice. Later
        // switches only hide and show.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        // Reselecting the same tab hides and then shows the same fragment in one transaction, so
        // it stays visible.
        if (mLastFragment != null) {
            transaction.hide(mLastFragment);
        }
        if (!list.contains(currentFragment)) {
            transaction.add(mContainer.getId(), currentFragment);
        }
        transaction.show(currentFragment);
        mLastFragment = currentFragment;
        // commit schedules the change rather than applying it at once.
        transaction.commit();
    }

    /**
     * 设定当前选中条目
     *
     * @param index 位置索引
     */
    public final void setCurrentItem(int index) {
        // Bounds are checked against the tab count. select() then reaches the listener, which
        // switches fragments.
        if (index < 0 || index >= getTabLayout().getTabCount()) {
            return;
        }
        TabLayout.Tab tab = getTabLayout().getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so TabLayout holds no reference to this activity after it is
        // destroyed.
        mTabLayout.removeOnTabSelectedListener(listener);
    }
}
