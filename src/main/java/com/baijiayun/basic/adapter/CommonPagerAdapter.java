/*
 * Serves fragments from a list that setFragmentList can replace; getItemPosition and getItemId
 * identify pages by fragment instance, so a replaced list rebuilds its pages, and titles are
 * optional.
 */
package com.baijiayun.basic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一组 Fragment 的 ViewPager 适配器，可带页标题
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    public void setFragmentList(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments still in the list keep their new index and any other returns POSITION_NONE and
        // is removed, e.g. after replacing [A, B] with [B, C], A is removed and B moves to index
        // 0.
        int index = mFragments == null ? -1 : mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    /** 按 Fragment 实例区分页面，setFragmentList 换入的新 Fragment 不会被当成已添加的旧页 */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter title list gives null titles for the extra pages instead of throwing.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
