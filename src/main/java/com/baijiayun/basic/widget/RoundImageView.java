/*
 * Draws the parent image view's content clipped to a circle or a rounded rectangle, chosen by the
 * round mode and a radius given in dp. The setters only store the value and invalidate. onDraw
 * rebuilds the clip path from the current size on every draw.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角 / 圆形图片，按比例调整大小的能力来自 {@link AdapterImageView}。
 * 模式：{@link #ROUND_MODE_NONE} 不裁剪，{@link #ROUND_MODE_CIRCLE} 圆形，{@link #ROUND_MODE_ROUND_RECT} 圆角矩形（默认）。
 */
public class RoundImageView extends AdapterImageView {

    public static final int ROUND_MODE_NONE = 0;
    public static final int ROUND_MODE_CIRCLE = 1;
    public static final int ROUND_MODE_ROUND_RECT = 2;

    /**
     * The path and rect are reused across draws, so onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private int mRoundMode = ROUND_MODE_ROUND_RECT;
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundMode(int roundMode) {
        mRoundMode = roundMode;
        invalidate();
    }

    public void setRoundRadiusDP(int radiusDp) {
        mRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rounded-rect mode with no radius set draws unclipped, the same as NONE, because mRadius
        // starts at 0.
        if (mRoundMode == ROUND_MODE_NONE || (mRoundMode == ROUND_MODE_ROUND_RECT && mRadius <= 0)) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        if (mRoundMode == ROUND_MODE_CIRCLE) {
            // The circle fits the shorter side and is centred: a 200x100 view gets radius 50 at
            // (100, 50).
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        // Save and restore wrap the clip so it does not carry over to whatever draws on this
        // canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
