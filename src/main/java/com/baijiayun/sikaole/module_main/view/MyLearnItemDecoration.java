/*
 * Decorates a vertical RecyclerView list as a timeline: one vertical line near the left edge, an
 * optional icon beside each item, and a horizontal divider under every item except the last.
 * onDraw first draws the vertical line, then clips to the padding and walks the visible children,
 * measuring each with getDecoratedBoundsWithMargins into a shared Rect. getItemOffsets reserves
 * 1dp below each item, which is the space the dividers are drawn in. Colours and the icon come
 * from the setters, and both paints start red.
 */
package com.baijiayun.sikaole.module_main.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * desc   : 我的学习 见证成长 左侧竖线
 */
public class MyLearnItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mMainPaint;
    private Paint mDecoraPaint;
    private Drawable mDecorationDrawable;
    /**
     * Scratch rectangle reused for each child so drawing allocates nothing. Its contents are only
     * valid right after getDecoratedBoundsWithMargins fills it.
     */
    private Rect mBounds = new Rect();

    public MyLearnItemDecoration() {
        initPaint();
    }

    /**
     * 1.初始化画笔
     */
    private void initPaint() {
        mMainPaint = new Paint();
        mMainPaint.setAntiAlias(true);
        mMainPaint.setStyle(Paint.Style.STROKE);
        mMainPaint.setStrokeWidth(DensityUtil.dp2px(1.0F));        // 像素单位是px
        mMainPaint.setColor(Color.RED);


        mDecoraPaint = new Paint();
        mDecoraPaint.setAntiAlias(true);
        mDecoraPaint.setStyle(Paint.Style.STROKE);
        mDecoraPaint.setStrokeWidth(DensityUtil.dp2px(1.0F));        // 像素单位是px
        mDecoraPaint.setColor(Color.RED);

    }

    public void setLineColor(@ColorInt int color) {
        mMainPaint.setColor(color);
    }

    public void setDecoraColor(@ColorInt int color) {
        mDecoraPaint.setColor(color);
    }

    public void setDecorationDrawable(Drawable decorationDrawable) {
        this.mDecorationDrawable = decorationDrawable;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int childCount = parent.getChildCount();
        // With no children there is no last item to measure the vertical line against.
        if (childCount == 0) return;


        // Drawn before save and clipRect, so the vertical line is not clipped to the padding.
        drawLine(canvas, parent, childCount);

        // 2.遍历布局
        canvas.save();
        if (parent.getClipToPadding()) {//利用了clipRect的特性,剪裁画布,
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom());
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);


            //getDecoratedBoundsWithMargins 方法会考虑RecyclerView、ItemDecoration、Child位移情况
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // 计算得到子view 在y轴上translate的值
            final int translationY = Math.round(child.getTranslationY());
            final int bottom = mBounds.bottom + translationY;
            // Top and bottom are the same value. The divider sits 1dp above the decorated bottom,
            // inside the 1dp gap from getItemOffsets.
            final int top = bottom;

            if (mDecorationDrawable != null) {
                // 左侧小图标
                int size = (mBounds.height() - DensityUtil.dp2px(11.0F)) / 2;
                // Horizontally the icon spans 7dp to 18dp. It is shifted by the child's
                // translation, so item animations move it too.
                mDecorationDrawable.setBounds(DensityUtil.dp2px(7.0F), mBounds.top + translationY + size, DensityUtil.dp2px(18.0F), mBounds.bottom + translationY - size);
                mDecorationDrawable.draw(canvas);
            }


            //3.指定画笔和开始结束的位置画线,最后一个不用画
            if (i != childCount - 1) {
                // The divider starts 25dp from the left, past the icon and the vertical line, and
                // runs to the parent's full width.
                canvas.drawLine(DensityUtil.dp2px(25.0F),  top-DensityUtil.dp2px(1.0F),parent.getWidth(), top-DensityUtil.dp2px(1.0F), mMainPaint);


            }
        }

        // Restoring undoes the clip so it does not affect later drawing on the same canvas.
        canvas.restore();

    }

    private void drawLine(Canvas canvas, RecyclerView parent, int childCount) {
        // The vertical line's x sits 12dp inside the left padding, between the icon's 7dp and 18dp
        // edges.
        final int left = parent.getPaddingLeft() + DensityUtil.dp2px(12.0F);

        // Only the last visible child's bounds set the line's length; it runs from 7dp down to 9dp
        // above that child's bottom.
        parent.getDecoratedBoundsWithMargins(parent.getChildAt(childCount - 1), mBounds);
        canvas.drawLine(left , DensityUtil.dp2px(7.0F) , left , mBounds.bottom - DensityUtil.dp2px(9.0F), mDecoraPaint);

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            //getDecoratedBoundsWithMargins 方法会考虑RecyclerView、ItemDecoration、Child位移情况
            parent.getDecoratedBoundsWithMargins(child, mBounds);

            drawDividerLine(canvas, parent, child);

        }

    }

    // 空实现
    private void drawDividerLine(Canvas canvas, RecyclerView parent, View child) {

    }

    /**
     * 一.getItemOffsets()方法是为每一个项目设置item的偏移量。
     * 如果有 decorator 绘制在 item的附近,则需要设置显示到偏移。
     * 这个方法常用来设置装饰之间的间距
     */
    //itemDecoration用来对每一个itemView都画一样的东西
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //底部留出1dp的空白
        outRect.set(0, 0, 0,DensityUtil.dp2px(1.0F));

    }
}
