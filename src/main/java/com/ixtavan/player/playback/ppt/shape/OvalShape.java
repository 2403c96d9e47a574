/*
 * Oval bounded by the source point and the last appended point, with an optional inner fill inset
 * from the outline by fillPadding.
 */
package com.ixtavan.player.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class OvalShape extends Shape {
    // Bounding rect's height/width
    public int height, width;

    private float fillPadding;
    private Paint fillPaint;

    public OvalShape(Paint paint, Paint fillpaint, float padding) {
        super(paint);
        fillPaint = fillpaint;
        fillPadding = padding;
    }

    @Override
    public boolean isValid() {
        return width != 0 && height != 0;
    }

    @Override
    public void appendPoint(Point p) {
        // Width and height are signed, so dragging up or left from the source gives negative
        // values; zero in either makes the shape invalid.
        width = p.x - mSourcePoint.x;
        height = p.y - mSourcePoint.y;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        float[] mapped = new float[4];
        mapped[0] = mSourcePoint.x;
        mapped[1] = mSourcePoint.y;
        mapped[2] = mSourcePoint.x + width;
        mapped[3] = mSourcePoint.y + height;

        matrix.mapPoints(mapped);
        RectF rect = new RectF();
        rect.left = mapped[0];
        rect.top = mapped[1];
        rect.right = mapped[2];
        rect.bottom = mapped[3];

        canvas.drawOval(rect, mPaint);

        // The fill rect is inset by half the padding on each side; for a mapped rect from 0 to 100
        // and padding 4, it spans 2 to 98.
        if (fillPaint != null) {
            RectF innerRect = new RectF();
            innerRect.left = Math.min(mapped[0], mapped[2]) + fillPadding / 2;
            innerRect.top = Math.min(mapped[1], mapped[3]) + fillPadding / 2;
            innerRect.right = Math.max(mapped[0], mapped[2]) - fillPadding / 2;
            innerRect.bottom = Math.max(mapped[1], mapped[3]) - fillPadding / 2;
            canvas.drawOval(innerRect, fillPaint);
        }

    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
