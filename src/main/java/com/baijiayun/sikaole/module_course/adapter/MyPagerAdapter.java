/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles. The page count comes
 * from the fragment list, so the titles list needs at least as many entries or getPageTitle
 * throws.
 */
package com.baijiayun.sikaole.module_course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private final List<String> mTitles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        // Replaces the empty list from the field initializer; the caller's list is used directly.
        this.mFragments = fragments;
        this.mTitles = titles;

    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    //获取标题，在控件中显示
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    //获取Fragment
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
