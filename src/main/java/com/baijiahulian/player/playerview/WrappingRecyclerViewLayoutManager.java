/*
 * Sizes a RecyclerView to fit its content instead of filling the space it is offered. onMeasure
 * measures each adapter item through the recycler with unconstrained specs. It sums item sizes
 * along the orientation, takes the cross-axis size from the first item, and then fits the totals
 * to the parent's measure spec. measureChild writes each item's size, including margins and
 * decoration insets, into the shared childSize array and hands the view back to the recycler.
 */
package com.baijiahulian.player.playerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrappingRecyclerViewLayoutManager extends LinearLayoutManager {


    /**
     * Scratch pair reused for every item: index 0 holds width and index 1 holds height, both
     * filled by measureChild.
     */
    private int[] childSize = new int[2];

    public WrappingRecyclerViewLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public WrappingRecyclerViewLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Measures every adapter item, not only the visible ones, so the cost grows with the item
        // count. For example, a vertical list with item heights 40, 50 and 60 and widths 200, 300
        // and 100 gives height 150 and width 200, taken from the first item only.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED),
                    childSize);

            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // The cases have no break and fall through. EXACTLY sets widthSize, and the AT_MOST min
        // then leaves it unchanged. AT_MOST alone caps the content, so 500 against a limit of 400
        // gives 400. UNSPECIFIED keeps the summed content size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Same fall-through rule for height. With no items, both sizes stay 0 unless the spec is
        // EXACTLY.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
            case View.MeasureSpec.UNSPECIFIED:

        }
        // Sets the size directly, without calling the superclass onMeasure.
        setMeasuredDimension(width, height);
    }


    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The padding is subtracted from the given size, and the item's own layout width or
            // height decides the child spec. An exact pixel size yields EXACTLY, while match or
            // wrap under an UNSPECIFIED parent stays UNSPECIFIED.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);
            Rect rect = new Rect();

            // Adds the item decoration insets so that space used by dividers or offsets counts
            // toward the wrapped size.
            calculateItemDecorationsForChild(child, rect);
            dimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin + rect.left + rect.right;
            dimensions[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin + rect.bottom + rect.top;
            // Returns the view to the recycler so that the real layout pass can reuse it.
            recycler.recycleView(child);
        }
    }


}
