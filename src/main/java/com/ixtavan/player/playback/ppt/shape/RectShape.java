/*
 * Rectangle spanning from the source point by a signed width and height. It is outlined with a
 * stroke-style copy of the given paint and optionally filled with a color given as a string.
 */
package com.ixtavan.player.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class RectShape extends Shape {

    private int width, height;
    private Paint fillPaint;
    private float fillPadding;
    private String fillStyle;
    private Float fillAlpha;

    public RectShape(Paint paint) {
        super(paint);
        // Forces outline-only drawing on this shape's own paint copy; filling is handled by a
        // separate paint in onDraw.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public RectShape(Paint paint, float fillPadding, String fillStyle, Float fillAlpha) {
        super(paint);
        this.fillPadding = fillPadding;
        this.fillStyle = fillStyle;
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
    public void appendPoint(Point p) {
        width = p.x - mSourcePoint.x;
        height = p.y - mSourcePoint.y;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix mMatrix) {
        float[] mapped = new float[4];
        mapped[0] = mSourcePoint.x;
        mapped[1] = mSourcePoint.y;
        mapped[2] = mSourcePoint.x + width;
        mapped[3] = mSourcePoint.y + height;
        mMatrix.mapPoints(mapped);
        canvas.drawRect(mapped[0], mapped[1], mapped[2], mapped[3], mPaint);


        if (fillStyle != null) {
            // A new fill paint is built on every draw from fillStyle, which Color.parseColor must
            // recognise or it throws IllegalArgumentException.
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // fillAlpha is a fraction from 0 to 1; 0.5 becomes (int) 127.5, that is 127.
            if (fillAlpha != null)
                fillPaint.setAlpha((int) (255 * fillAlpha));
            // The fill is inset by half the padding on each side, and its edges are truncated to
            // whole pixels.
            canvas.drawRect((int) (Math.min(mapped[0], mapped[2]) + fillPadding / 2),
                    (int) (Math.min(mapped[1], mapped[3]) + fillPadding / 2),
                    (int) (Math.max(mapped[0], mapped[2]) - fillPadding / 2),
                    (int) (Math.max(mapped[1], mapped[3]) - fillPadding / 2),
                    fillPaint);
        }
    }


}
