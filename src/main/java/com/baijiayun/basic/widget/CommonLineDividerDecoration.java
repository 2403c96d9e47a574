/*
 * Reserves space after each item in getItemOffsets and paints a rectangle mLineWidth thick into
 * that space in onDraw. Both ask hasLine, so the gap and the drawn line always agree on which
 * items get one. The setters return this for chaining and change fields read on the next offset
 * and draw pass.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.basic.R;
import com.baijiayun.basic.utils.DensityUtil;

/**
 * 列表分割线：竖直列表画在每一项下方，水平列表画在每一项右侧。
 * showLastLine 为 false（默认）时最后一项后面不留线。
 */
public class CommonLineDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int mOrientation;
    private final boolean mShowLastLine;
    /**
     * Holds the line color; setLineColor changes it directly.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLineWidth;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;

    public CommonLineDividerDecoration(Context context, int orientation) {
        this(context, orientation, false);
    }

    public CommonLineDividerDecoration(Context context, int orientation, boolean showLastLine) {
        mOrientation = orientation;
        mShowLastLine = showLastLine;
        mLineWidth = DensityUtil.dp2px(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.basic_widget_line));
    }

    public CommonLineDividerDecoration setLineWidthDp(int dp) {
        mLineWidth = DensityUtil.dp2px(dp);
        return this;
    }

    public CommonLineDividerDecoration setLineWidthPx(int px) {
        mLineWidth = px;
        return this;
    }

    public CommonLineDividerDecoration setLineColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public CommonLineDividerDecoration setLinePaddingDp(int left, int top, int right, int bottom) {
        return setLinePaddingPx(DensityUtil.dp2px(left), DensityUtil.dp2px(top),
                DensityUtil.dp2px(right), DensityUtil.dp2px(bottom));
    }

    /**
     * In a vertical list only left and right shorten the line; in a horizontal list only top and
     * bottom do. The other two values are not read by onDraw.
     */
    public CommonLineDividerDecoration setLinePaddingPx(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        return this;
    }

    private boolean hasLine(View child, RecyclerView parent) {
        if (mShowLastLine) {
            return true;
        }
        // A view being removed or animated can report RecyclerView.NO_POSITION (-1), which is
        // below any last index, so it keeps its line.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter every item gets a line. With 5 items, positions 0 to 3 get one and
        // position 4 does not.
        return adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasLine(view, parent)) {
            // The last item gets no extra gap when its line is hidden.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // A vertical list reserves space below the item; a horizontal one reserves space on
            // its right.
            outRect.set(0, 0, 0, mLineWidth);
        } else {
            outRect.set(0, 0, mLineWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts under the child's bottom margin; adding translationY keeps it
                // attached to the item while it animates.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Spans the list's width inside its own padding, shortened further by the left and
                // right line padding.
                c.drawRect(parent.getPaddingLeft() + mPaddingLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - mPaddingRight, top + mLineWidth, mPaint);
            } else {
                // Same as the vertical case, placed right of the child's right margin and
                // following translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop() + mPaddingTop,
                        left + mLineWidth, parent.getHeight() - parent.getPaddingBottom() - mPaddingBottom, mPaint);
            }
        }
    }
}
