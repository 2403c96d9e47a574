/*
 * Subclasses turn each item of the data list into a tab title and a page fragment; setData swaps
 * the list and notifies the indicator, and a reused tab view is relabeled rather than inflated
 * again.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 按一组分类生成标签页：每个分类一个标签（显示 getTitle 的 TextView）和一个 Fragment（getFragment）
 */
public abstract class IndicatorAdapter<C> extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final LayoutInflater mInflater;
    /**
     * Starts empty so the adapter shows no tabs before setData; setData(null) also gives a count
     * of zero.
     */
    private List<C> mData = new ArrayList<>();

    public IndicatorAdapter(FragmentManager fm, Context context) {
        super(fm);
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<C> data) {
        mData = data;
        notifyDataSetChanged();
    }

    protected abstract Fragment getFragment(Object item);

    protected abstract String getTitle(Object item);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The tab layout must have a TextView as its root, since both reused and newly inflated
        // views are cast to it.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) mInflater.inflate(R.layout.basic_util_indicator_tab, container, false);
        }
        textView.setText(getTitle(mData.get(position)));
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return getFragment(mData.get(position));
    }
}
