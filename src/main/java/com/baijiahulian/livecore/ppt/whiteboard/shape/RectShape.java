/*
 * Holds a rectangle as a start corner plus a signed width and height from the drag end point, and
 * draws its outline scaled into view coordinates, with an optional fill built from a colour string
 * and an alpha.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class RectShape extends BaseShape {

    private int width;

    private int height;

    private Paint fillPaint;

    private float strokeWidth;

    private String fillStyle;

    private Float fillAlpha;

    /**
     * This form has no fill style and a zero stroke width, so draw only strokes the outline.
     */
    public RectShape(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public RectShape(Paint paint, float strokeWidth, String fillStyle, Float fillAlpha) {
        super(paint);
        this.strokeWidth = strokeWidth;
        this.fillStyle = fillStyle;
        this.fillAlpha = fillAlpha;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void updateRect() {
        rect.left = start.x;
        rect.right = start.x + width;
        rect.top = start.y;
        rect.bottom = start.y + height;
        rect.sort();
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
        return !(width == 0 || height == 0);
    }

    @Override
    public void setEndPoint(Point endPoint) {
        width = endPoint.x - start.x;
        height = endPoint.y - start.y;
    }

    @Override
    public void draw(Canvas canvas, float scale, float offsetX, float offsetY) {
        canvas.drawRect((int) (start.x * scale + offsetX), (int) (start.y * scale + offsetY),
                (int) ((start.x + width) * scale + offsetX), (int) ((start.y + height) * scale + offsetY), mPaint);

        if (fillStyle != null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            // Color.parseColor throws IllegalArgumentException on a string it cannot read; a new
            // fill paint is built on every draw.
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            if (fillAlpha != null) {
                // fillAlpha is taken as a 0 to 1 fraction: 0.5 gives 127 after the cast truncates
                // 127.5.
                fillPaint.setAlpha((int) (fillAlpha * 255f));
            }

            // The fill is normalised with min/max and inset by half the unscaled stroke width:
            // start.x 10, width -30, scale 2 and stroke 4 give a left of -38 and a right of 18.
            canvas.drawRect((int) (Math.min(start.x, start.x + width) * scale + offsetX + strokeWidth / 2f),
                    (int) (Math.min(start.y, start.y + height) * scale + offsetY + strokeWidth / 2f),
                    (int) (Math.max(start.x, start.x + width) * scale + offsetX - strokeWidth / 2f),
                    (int) (Math.max(start.y, start.y + height) * scale + offsetY - strokeWidth / 2f), fillPaint);
        }
    }

    @Override
    public void copyState(BaseShape shape) {
        this.width = ((RectShape) shape).getWidth();
        this.height = ((RectShape) shape).getHeight();
    }
}
