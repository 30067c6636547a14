/*
 * Runs initData once per view lifetime, on the first onResume in which the fragment is not hidden.
 * onCreateView only inflates the layout from getContentViewId. Resetting the flag in onDestroyView
 * makes a recreated view load again.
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
 * 懒加载Fragment（新方式）：布局由getContentViewId()给出，
 * 第一次onResume（页面真正显示）时调用一次initData()。
 */
public abstract class NewLazyFragment extends Fragment {

    protected View rootView;

    /**
     * initData()是否已调用
     */
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden at resume skips loading here and waits for a later onResume
        // that finds it shown.
        if (!isLoaded && !isHidden()) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    protected abstract int getContentViewId();

    protected abstract void initData();
}
