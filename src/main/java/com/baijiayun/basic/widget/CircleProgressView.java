/*
 * Draws a ring in the line color with an arc in the accent color proportional to mProgress, and
 * the percentage as text in the center. setProgress clamps the value and requests a redraw; onDraw
 * derives every size from the smaller padded side on each pass, so the drawing scales with the
 * view.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.basic.R;

/**
 * 圆环进度（0~100），中间显示百分比。
 */
public class CircleProgressView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mRingColor;
    private final int mProgressColor;
    /**
     * Always kept within 0 to 100 by setProgress.
     */
    private int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingColor = ContextCompat.getColor(context, R.color.basic_widget_line);
        mProgressColor = ContextCompat.getColor(context, R.color.basic_widget_accent);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(mProgressColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // 150 becomes 100 and -5 becomes 0; invalidate schedules onDraw.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Skips drawing while the view has no room inside its padding.
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the side, and the radius subtracts it so the stroke stays
        // inside the square: side 120 gives stroke 10 and radius 55, so the outer edge sits 60
        // from the center.
        float stroke = size / 12;
        // Center of the padded area, which may be wider than size on one axis; the ring stays
        // centered there.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(mRingColor);
        // The full 360-degree track is drawn first so the progress arc paints over it.
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(mProgressColor);
        // -90 starts at 12 o'clock and the sweep runs clockwise; 360f keeps float math, so 25
        // gives 90 degrees and 33 gives 118.8.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mRingPaint);
        mTextPaint.setTextSize(size / 4);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are vertically centered on cy.
        canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
