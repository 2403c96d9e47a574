/*
 * Draws an underline or a filled background depending on whether the view is enabled. Both paints
 * are built once in the constructor with colors from resources, and onDraw picks one per frame
 * from isEnabled().
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.basic.R;
import com.baijiayun.basic.utils.DensityUtil;

public class BottomEditLine extends View {

    /**
     * Allocated at construction rather than in onDraw, so drawing creates no objects.
     */
    private Paint normalPaint = new Paint();
    private Paint focusPaint;

    public BottomEditLine(Context context) {
        this(context, null);
    }

    public BottomEditLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomEditLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(getContext().getResources().getColor(R.color.common_line_color3));

        focusPaint = new Paint();
        focusPaint.setAntiAlias(true);
        focusPaint.setStyle(Paint.Style.FILL);
        focusPaint.setColor(getContext().getResources().getColor(R.color.main_bg));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isEnabled()) {
            // The line sits 1dp above the bottom edge; with height 100px and 1dp equal to 3px it
            // is drawn at y 97.
            canvas.drawLine(0, getMeasuredHeight() - DensityUtil.dp2px(1.0F), getMeasuredWidth(), getMeasuredHeight() - DensityUtil.dp2px(1.0F), normalPaint);
        } else {
            // When disabled, the whole view is filled with the main_bg color instead.
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), focusPaint);
        }
    }
}
