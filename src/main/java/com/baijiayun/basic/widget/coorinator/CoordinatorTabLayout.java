/*
 * Extends CoordinatorLayout with an inflated app bar that holds a header container, a back button
 * and a TabLayout. The header view comes from setTopLayout. After inflation, every XML child other
 * than the app bar that has no behavior of its own gets AppBarLayout's scrolling-view behavior, so
 * it lays out below the app bar and scrolls with it. setupWithViewPager and selectTab pass
 * straight through to the TabLayout.
 */
package com.baijiayun.basic.widget.coorinator;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.basic.R;

/**
 * 可折叠的头部（{@link #setTopLayout}）加吸顶的 TabLayout。布局里写在本 View 内的其他子 View
 * （如 ViewPager）放在头部下方，随头部一起滚动。
 */
public class CoordinatorTabLayout extends CoordinatorLayout {

    private final AppBarLayout mAppBarLayout;
    private final ViewGroup mTopContainer;
    private final View mBackView;
    private final TabLayout mTabLayout;

    public CoordinatorTabLayout(Context context) {
        this(context, null);
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens in the constructor, so the app bar is already a child by the time XML
        // children are added and onFinishInflate runs.
        inflate(context, R.layout.basic_widget_coordinator_tab_layout, this);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.ctl_app_bar);
        mTopContainer = (ViewGroup) findViewById(R.id.ctl_top_container);
        mBackView = findViewById(R.id.ctl_back_img);
        mTabLayout = (TabLayout) findViewById(R.id.ctl_tab_layout);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works only when the context is an Activity; otherwise the click does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The inflated app bar is skipped, and any behavior already set in XML is kept.
            if (child != mAppBarLayout && params.getBehavior() == null) {
                params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            }
        }
    }

    /** 设置头部内容 */
    public void setTopLayout(View view) {
        // Index 0 puts the header before the container's existing children, at full width and its
        // own height.
        mTopContainer.addView(view, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 头部左上角显示返回按钮 */
    public CoordinatorTabLayout setBackEnable(boolean enable) {
        mBackView.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    /** Tab 与 ViewPager 联动，标题取自 Adapter 的 getPageTitle */
    public void setupWithViewPager(ViewPager viewPager) {
        mTabLayout.setupWithViewPager(viewPager);
    }

    public void selectTab(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }
}
