/*
 * Keeps the tab row and the fragment container in step. bindFragment inflates one item per title
 * and shows the first fragment; switchFragment, reached from a click or called directly, hides the
 * current fragment, shows or adds the target, then recolors every item. Icons, colors, titles and
 * fragments must all be set before bindFragment, and every array and the fragment list must cover
 * each title index, because items are looked up by position in each of them.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.R;
import com.baijiayun.basic.widget.jptabbar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部标签栏，上方是装 Fragment 的容器。依次设置图标、文字颜色、标题和 Fragment 后调用
 * {@link #bindFragment}。点击标签先问 {@link OnTabSelectListener#onInterruptSelect}，不拦截才切换；
 * 切换用 show/hide，Fragment 第一次显示时才 add。
 */
public class BottomBarView extends LinearLayout {

    private int[] mNoIcons;
    private int[] mSelectIcons;
    private int mTextSelectColor;
    private int mTextNoColor;
    private String[] mTitles;
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index-aligned with mFragments. A flag is true once that fragment has been added to the
     * container, so later switches use show instead of a second add.
     */
    private boolean[] mAdded;
    private FragmentManager mFragmentManager;
    /**
     * The fragment shown last; it is hidden on the next switch to a different fragment.
     */
    private Fragment mCurrent;
    private OnTabSelectListener mListener;
    /**
     * Parent of the tab items; its child index equals the fragment position.
     */
    private final LinearLayout mTabLayout;

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The layout is inflated into this view, so bottom_bar_tabs and the bottom_bar_container
        // used by switchFragment are both found inside it.
        inflate(context, R.layout.basic_widget_bottom_bar, this);
        mTabLayout = (LinearLayout) findViewById(R.id.bottom_bar_tabs);
    }

    public BottomBarView setBottomNoIcon(int... icons) {
        mNoIcons = icons;
        return this;
    }

    public BottomBarView setBottomSelectIcon(int... icons) {
        mSelectIcons = icons;
        return this;
    }

    /** @param colorRes 选中时的文字颜色资源 */
    public BottomBarView setBottomTextSelectColor(int colorRes) {
        mTextSelectColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /** @param colorRes 未选中时的文字颜色资源 */
    public BottomBarView setBottomTextNoColor(int colorRes) {
        mTextNoColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomBarView setBottomTitles(String... titles) {
        mTitles = titles;
        return this;
    }

    public BottomBarView setFragments(List<? extends Fragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
        return this;
    }

    public void setBottomLister(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** 建立标签并显示 position 处的 Fragment，position 为 -1 时显示第一个 */
    public void bindFragment(FragmentManager fragmentManager, int position) {
        mFragmentManager = fragmentManager;
        // Sized from mFragments at this moment, so setFragments must be called before this method.
        mAdded = new boolean[mFragments.size()];
        // Clears the items of any earlier bind so a second call does not duplicate tabs.
        mTabLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mTitles.length; i++) {
            // Final copy of the loop index for the click listener to capture.
            final int index = i;
            View item = inflater.inflate(R.layout.basic_widget_bottom_bar_item, mTabLayout, false);
            ((TextView) item.findViewById(R.id.bottom_bar_item_title)).setText(mTitles[i]);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener returning true keeps the current tab, and no onTabSelect is sent.
                    if (mListener != null && mListener.onInterruptSelect(index)) {
                        return;
                    }
                    switchFragment(index, null);
                    if (mListener != null) {
                        mListener.onTabSelect(index);
                    }
                }
            });
            mTabLayout.addView(item);
        }
        // -1 maps to 0; any other value is used as given and must be a valid index.
        switchFragment(position == -1 ? 0 : position, null);
    }

    /** 切换到 position 处的 Fragment，bundle 不为 null 时作为它的 arguments */
    public void switchFragment(int position, Bundle bundle) {
        // A position outside the fragment list throws IndexOutOfBoundsException.
        Fragment target = mFragments.get(position);
        if (bundle != null) {
            target.setArguments(bundle);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Skipped when the target is already current, so selecting the same tab again does not
        // hide it.
        if (mCurrent != null && mCurrent != target) {
            transaction.hide(mCurrent);
            // hide does not change the visibility hint itself, so the hidden fragment is told here
            // that the user no longer sees it.
            mCurrent.setUserVisibleHint(false);
        }
        if (mAdded[position]) {
            transaction.show(target);
        } else {
            transaction.add(R.id.bottom_bar_container, target);
            mAdded[position] = true;
        }
        // Allows committing after state was saved instead of throwing. The commit runs later,
        // while the visibility hint and mCurrent change right away.
        transaction.commitAllowingStateLoss();
        target.setUserVisibleHint(true);
        mCurrent = target;
        // Recolors every item, reading mSelectIcons and mNoIcons at the item index, so each array
        // needs an entry for every tab.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View item = mTabLayout.getChildAt(i);
            boolean selected = i == position;
            ((ImageView) item.findViewById(R.id.bottom_bar_item_icon))
                    .setImageResource(selected ? mSelectIcons[i] : mNoIcons[i]);
            ((TextView) item.findViewById(R.id.bottom_bar_item_title))
                    .setTextColor(selected ? mTextSelectColor : mTextNoColor);
        }
    }
}
