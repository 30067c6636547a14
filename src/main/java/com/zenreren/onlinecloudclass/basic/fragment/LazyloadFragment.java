/*
 * Ties data loading to the legacy setUserVisibleHint signal. onCreateView inflates the layout,
 * marks the view ready, runs init and then checks visibility. setUserVisibleHint checks again.
 * Either path calls lazyLoad only when the view exists and the hint is true. Nothing records a
 * first load, so lazyLoad runs on every change to visible and again at each view creation while
 * visible.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment：布局由setContentView()给出，视图创建后调用init()，
 * 界面对用户可见且视图已创建时调用lazyLoad()（每次变为可见都会调用）。
 */
public abstract class LazyloadFragment extends Fragment {

    /**
     * setContentView()给出的布局的根视图
     */
    protected View rootView;

    /**
     * 当前是否对用户可见（setUserVisibleHint）
     */
    protected boolean isVisible;

    /**
     * 视图是否已创建并初始化
     */
    private boolean isInit = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        // This must be true before isCanLoadData runs; otherwise a fragment that is already
        // visible when its view is created would never load.
        isInit = true;
        init();
        isCanLoadData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView. The isInit guard then defers loading until the
        // view exists.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        isCanLoadData();
    }

    /**
     * 视图已创建且对用户可见时加载数据
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // Reads the stored hint rather than a parameter, so one check serves both callers.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that hint changes while the view is gone do nothing. The next onCreateView runs
        // init and the load check again.
        isInit = false;
    }

    /**
     * 布局资源id
     */
    protected abstract int setContentView();

    /**
     * 初始化控件（rootView已可用）
     */
    protected abstract void init();

    /**
     * 界面可见时加载数据
     */
    protected abstract void lazyLoad();
}
