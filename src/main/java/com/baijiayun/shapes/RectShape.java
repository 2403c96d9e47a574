/*
 * Draws a rectangle outline from the start point to the latest point and, when a fill colour
 * string was given, a fill inset by half the stroke width. Both constructors set the copied paint
 * to stroke style so the outline stays hollow.
 */
package com.baijiayun.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class RectShape extends Shape2 {
    private float strokeWidth;
    private String fillStyle;
    private Paint fillPaint;
    private Float fillAlpha;
    private int width;
    private int height;

    public RectShape(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public RectShape(Paint paint, float strokeWidth, String backgroundColor, Float fillAlpha) {
        super(paint);
        this.strokeWidth = strokeWidth;
        this.fillStyle = backgroundColor;
        this.fillAlpha = fillAlpha;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public boolean isValid() {
        return width != 0 && height != 0;
    }

    @Override
    public void updatePoint(Point p) {
        // These are signed extents; a zero width or height makes isValid false.
        width = p.x - startPoint.x;
        height = p.y - startPoint.y;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] values = new float[]{startPoint.x, startPoint.y, startPoint.x + width, startPoint.y + height};
        matrix.mapPoints(values);
        canvas.drawRect(values[0], values[1], values[2], values[3], mPaint);

        if (fillStyle != null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            // Color.parseColor throws IllegalArgumentException for a string it can't parse.
            // fillAlpha is a 0 to 1 fraction scaled to 0 to 255, so 0.5 becomes 127.
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (fillAlpha != null)
                fillPaint.setAlpha((int) (fillAlpha * 255));
            // Corners are normalized with min and max, inset, then truncated to int. Mapped
            // corners (10,10) and (110,60) with strokeWidth 4 give a fill from (12,12) to
            // (108,58).
            canvas.drawRect((int) (Math.min(values[0], values[2]) + strokeWidth / 2), (int) (Math.min(values[1], values[3]) + strokeWidth / 2), (int) (Math.max(values[0], values[2]) - strokeWidth / 2), (int) (Math.max(values[1], values[3]) - strokeWidth / 2), fillPaint);
        }
    }
}
