/*
 * Fragment base that defers loading until the page is both visible and has a view. onCreateView
 * inflates getLayoutId, binds ButterKnife and calls initViews, and lazyInit then runs at most once
 * per view. The visible flag comes from setUserVisibleHint and the created flag from view
 * creation, and each event checks both, so the order they arrive in does not matter. onDestroyView
 * clears the loaded and created flags so a recreated view loads again.
 */
package com.milarix.youzhidui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseLazyLoadFragment extends Fragment {
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    private View view;
    protected Context mContext = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflateView(inflater, getLayoutId(), container), savedInstanceState);
        return view;
    }

    private View inflateView(LayoutInflater inflater, int layoutId, ViewGroup container) {
        return inflater.inflate(layoutId, container, false);
    }

    public void init(View view, Bundle savedInstanceState) {
        isCreated = true;
        this.view = view;
        ButterKnife.bind(this, this.view);
        initViews(view, savedInstanceState);
        // Covers a visibility hint that arrived before the view existed; in that case lazyInit
        // gets the real savedInstanceState.
        lazyLoad(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("TAG", "setUserVisibleHint: ");
        this.isVisibleToUser = isVisibleToUser;
        // Before onCreateView the view is null and isCreated is false, so this call does nothing;
        // after it, lazyInit receives a null bundle. If no hint ever arrives, isVisibleToUser
        // stays false and lazyInit never runs.
        lazyLoad(view, null);
    }

    // 可见、已创建且未加载过时才加载，只加载一次
    private void lazyLoad(View view, Bundle savedInstanceState) {
        // Example: a true hint before creation is stored, onCreateView then runs lazyInit once,
        // and later true hints skip it until onDestroyView resets hasLoaded.
        if (isVisibleToUser && !hasLoaded && isCreated) {
            lazyInit(view, savedInstanceState);
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        hasLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    public abstract int getLayoutId();
    // 初始化方法
    public abstract void initViews(View view, Bundle savedInstanceState);
    // 懒加载方法
    public abstract void lazyInit(View view, Bundle savedInstanceState);

    public void activityIsHave() {
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
                return;
            }
            return;
        }
    }
}
