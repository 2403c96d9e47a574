/*
 * Each page position maps to the fragment at that index, and its tab is inflated once, reused when
 * the indicator hands back a view, and relabeled with the title at the same index.
 */
package com.baijiayun.basic.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.basic.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 带标题的 Fragment 标签页适配器（配合 IndicatorViewPager），每个标签是一个显示标题的 TextView（id test_tv）
 */
public class CourseListTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final Context mContext;
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public CourseListTabAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list shows no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.basic_adapter_tab_item, container, false);
        }
        // The title view is looked up on every call, including for reused views.
        TextView titleTv = (TextView) convertView.findViewById(R.id.test_tv);
        // The title list needs at least as many entries as the fragment list, or get throws for
        // the later tabs.
        titleTv.setText(mTitles.get(position));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return mFragments.get(position);
    }
}
