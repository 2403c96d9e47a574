/*
 * While lazy and not yet visible, onCreateView installs an empty full-size FrameLayout as the root
 * and saves the state bundle. The first visible hint after that runs onCreateViewLazy, and its
 * setContentView call inflates into the placeholder rather than replacing the root. The isInit
 * flag lets onResumeLazy and onDestroyViewLazy run only after the real layout exists.
 * onDestroyView resets the flag so a recreated view goes through the lazy check again.
 */
package com.baijiayun.basic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 懒加载 Fragment：isLazyFragment() 为 true（默认）时，页面第一次对用户可见
 * （setUserVisibleHint(true)，如 ViewPager 切到它）才执行 onCreateViewLazy，在那之前是一个空的容器；
 * 为 false 时创建视图时就执行 onCreateViewLazy。
 * <p>
 * 子类在 onCreateViewLazy 里 setContentView，再自己调用 initView / registerListener 等，基类不调用它们。
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * True once onCreateViewLazy has run for the current view.
     */
    private boolean isInit = false;
    /**
     * Kept so that the deferred onCreateViewLazy gets the same bundle the framework passed to
     * onCreateView.
     */
    private Bundle mSavedInstanceState;
    //懒加载时先返回的空容器，真正的布局加到它里面
    private FrameLayout mLazyLayout;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Builds immediately when laziness is off or the hint is already true, for example a pager
        // page that was marked visible before its view existed.
        if (!isLazyFragment() || getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        } else {
            mSavedInstanceState = savedInstanceState;
            mLazyLayout = new FrameLayout(getActivity());
            mLazyLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Calls the base setContentView(View) directly so that the placeholder becomes the
            // root returned to the framework.
            super.setContentView(mLazyLayout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView runs; in that case the placeholder does not
        // exist yet, and onCreateView handles the visible case itself through getUserVisibleHint.
        if (isVisibleToUser && !isInit && mLazyLayout != null && getContentView() != null) {
            isInit = true;
            onCreateViewLazy(mSavedInstanceState);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // The layout is inflated into the placeholder only while the placeholder is the root, and
        // it replaces any earlier child; in the non-lazy path the base inflation is used instead.
        if (mLazyLayout != null && getContentView() == mLazyLayout) {
            View view = LayoutInflater.from(getActivity()).inflate(layoutResId, mLazyLayout, false);
            mLazyLayout.removeAllViews();
            mLazyLayout.addView(view);
        } else {
            super.setContentView(layoutResId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            onDestroyViewLazy();
        }
        // Cleared after the callback so that the next view creation starts lazy again.
        isInit = false;
        mLazyLayout = null;
        super.onDestroyView();
    }

    /**
     * 是否懒加载，默认 true。
     */
    public boolean isLazyFragment() {
        return true;
    }

    /**
     * 真正创建页面的地方。
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * 页面已创建且 Fragment 回到前台时调用。
     */
    protected void onResumeLazy() {
    }

    /**
     * 已创建的页面被销毁时调用。
     */
    protected void onDestroyViewLazy() {
    }

    public void initView() {
    }

    protected void registerListener() {
    }
}
