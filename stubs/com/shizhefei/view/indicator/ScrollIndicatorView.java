// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.ScrollIndicatorView):
// a horizontally scrolling row of tabs from an Indicator.IndicatorAdapter, with a scroll bar under
// the selected tab, tab colours set through the transition listener, and, with split auto, tabs
// sharing the width equally when they all fit.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout mTabs;
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mSelectListener;
    private OnTransitionListener mTransitionListener;
    private ScrollBar mScrollBar;
    private boolean mSplitAuto;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** With true, the tabs share the width equally when they all fit in it. */
    public void setSplitAuto(boolean splitAuto) {
        mSplitAuto = splitAuto;
        requestLayout();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        mTabs.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = mAdapter.getView(i, null, mTabs);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = mSelected;
                    setCurrentItem(position);
                    if (mSelectListener != null) {
                        mSelectListener.onItemSelected(v, position, pre);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mSelected >= count) {
            mSelected = Math.max(0, count - 1);
        }
        setCurrentItem(mSelected);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mSelectListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        mSelected = item;
        mScrollPosition = item;
        mScrollOffset = 0;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == item);
        }
        updateTransition();
        View tab = mTabs.getChildAt(item);
        if (tab != null) {
            // Keep the selected tab in view, centred where the row allows.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        updateTransition();
        invalidate();
    }

    private void updateTransition() {
        if (mTransitionListener == null) {
            return;
        }
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            float percent = 0;
            if (i == mScrollPosition) {
                percent = 1 - mScrollOffset;
            } else if (i == mScrollPosition + 1) {
                percent = mScrollOffset;
            }
            mTransitionListener.onTransition(mTabs.getChildAt(i), i, percent);
        }
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mTransitionListener = listener;
        updateTransition();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSplitAuto && mTabs.getChildCount() > 0) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int total = 0;
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                View tab = mTabs.getChildAt(i);
                tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                total += tab.getMeasuredWidth();
            }
            boolean split = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && total <= available;
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabs.getChildAt(i).getLayoutParams();
                params.width = split ? 0 : LayoutParams.WRAP_CONTENT;
                params.weight = split ? 1 : 0;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabs.getChildAt(mScrollPosition);
        if (mScrollBar == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float tabWidth = tab.getWidth();
        View next = mTabs.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            left += (next.getLeft() - tab.getLeft()) * mScrollOffset;
            tabWidth += (next.getWidth() - tab.getWidth()) * mScrollOffset;
        }
        int barWidth = mScrollBar.getWidth((int) tabWidth);
        int barHeight = mScrollBar.getHeight(tab.getHeight());
        View bar = mScrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        bar.layout(0, 0, barWidth, barHeight);
        // The bar is always drawn on the bottom edge here; the library places it by the
        // ScrollBar's own gravity, which can also be the top or the centre.
        canvas.save();
        // Gravity.BOTTOM: the bar sits on the bottom edge, centred under the tab.
        canvas.translate(mTabs.getLeft() + left + (tabWidth - barWidth) / 2, getHeight() - getPaddingBottom() - barHeight);
        bar.draw(canvas);
        canvas.restore();
    }
}
