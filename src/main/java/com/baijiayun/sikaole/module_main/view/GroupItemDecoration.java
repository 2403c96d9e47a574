/*
 * Reserves 1dp under every item through getItemOffsets and, in onDraw, paints a light gray 1dp bar
 * into that gap for each attached child except the last one.
 */
package com.baijiayun.sikaole.module_main.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 分组列表的分隔：每个条目下方留 1dp，画一条浅灰分隔线（最后一条不画）
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final Rect mBounds = new Rect();

    public GroupItemDecoration() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFEEEEEE"));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of childCount, so the last attached child, not necessarily the adapter's
        // last item, gets no line.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adds the translation so the line follows items while they animate.
            int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // The bar spans the padded width and ends at the decorated bottom, filling the gap
            // reserved below each item.
            canvas.drawRect(left, bottom - DensityUtil.dp2px(1.0F), right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, DensityUtil.dp2px(1.0F));
    }
}
