/*
 * Draws a tab strip for a ViewPager in which each child is the tab for the page at the same index;
 * it marks the current tab selected and draws an indicator drawable under the tabs that slides as
 * the pager scrolls. setViewPager wires tab clicks and pager listeners. onPageScrolled updates
 * mPosition and mOffset, which dispatchDraw reads to place the indicator, and onPageSelected moves
 * the selected state.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiayun.basic.R;

/**
 * 简单的 ViewPager 标签条：布局里的第 i 个子 View 就是第 i 页的标签（文字写在布局里）。
 * 点击标签切页，当前页的标签 setSelected(true)（文字颜色用 state_selected 选择器区分），
 * 标签下方画指示条并随滑动移动。
 */
public class ViewPagerIndicator extends LinearLayout {

    private Drawable mIndicatorDrawable;
    private int mPosition;
    private float mOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the will-not-draw flag that ViewGroups set by default, so this view takes part in
        // drawing.
        setWillNotDraw(false);
        mIndicatorDrawable = ContextCompat.getDrawable(context, R.drawable.basic_widget_indicator);
    }

    public void setIndicatorDrawable(Drawable drawable) {
        mIndicatorDrawable = drawable;
        invalidate();
    }

    /** 把子 View 绑定到 ViewPager 的各页（可在设置 Adapter 之前调用），并切到 position 页 */
    public void setViewPager(final ViewPager viewPager, int position) {
        // Each click listener captures its own index, so tab i always switches to page i. Children
        // added after this call get no listener.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the scroll and positionOffset is the
                // fraction moved toward the next page; together they fix where the indicator is
                // drawn.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Without an adapter the pager has no pages to move to, so a one-shot adapter listener
        // applies the start page when the first non-null adapter arrives. mApplied keeps later
        // adapter swaps from resetting the page.
        if (viewPager.getAdapter() == null) {
            final int start = position;
            viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
                private boolean mApplied;

                @Override
                public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                    if (!mApplied && newAdapter != null) {
                        mApplied = true;
                        pager.setCurrentItem(start, false);
                    }
                }
            });
        }
        // Indicator state and selection are set directly rather than waiting for page callbacks,
        // so the strip is correct before any scroll happens.
        viewPager.setCurrentItem(position);
        mPosition = position;
        mOffset = 0;
        select(position);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A position past the last tab, such as when there are more pages than children, draws no
        // indicator.
        if (mIndicatorDrawable == null || mPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mPosition);
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // Interpolates between tab centres: at offset 0.25, moving from a tab centred at 100
        // toward one centred at 300, the centre is 150.
        if (mOffset > 0 && mPosition + 1 < getChildCount()) {
            View next = getChildAt(mPosition + 1);
            center += ((next.getLeft() + next.getRight()) / 2f - center) * mOffset;
        }
        // A drawable with no intrinsic size gets a third of the tab width and a height of 3 dp.
        int width = mIndicatorDrawable.getIntrinsicWidth() > 0 ? mIndicatorDrawable.getIntrinsicWidth() : tab.getWidth() / 3;
        int height = mIndicatorDrawable.getIntrinsicHeight() > 0 ? mIndicatorDrawable.getIntrinsicHeight()
                : (int) (3 * getResources().getDisplayMetrics().density);
        // The bounds are centred on the computed centre and rest on the bottom edge of the strip.
        int left = (int) (center - width / 2f);
        mIndicatorDrawable.setBounds(left, getHeight() - height, left + width, getHeight());
        mIndicatorDrawable.draw(canvas);
    }
}
