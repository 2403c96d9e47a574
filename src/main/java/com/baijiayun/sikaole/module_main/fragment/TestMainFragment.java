/*
 * Shows the subject list page. onCreateViewLazy inflates main_testmain_layout and keeps its view
 * pager and scroll indicator in fields. It then calls initView, which here only runs the base
 * version.
 */
package com.baijiayun.sikaole.module_main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.baijiayun.basic.fragment.LazyFragment;
import com.baijiayun.sikaole.module_main.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * 科目列表
 */

public class TestMainFragment extends LazyFragment {
    private ScrollIndicatorView scrollIndicatorView;
    private ViewPager mViewPager;
    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static TestMainFragment newInstance(){
        return new TestMainFragment();
    }
    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.main_testmain_layout);
        mViewPager = getViewById(R.id.viewpager);
        scrollIndicatorView = getViewById(R.id.spring_indicator);
        // Called after the lookups, so both fields are set by the time initView runs.
        initView();

    }

    @Override
    public void initView() {
        super.initView();
    }

}
