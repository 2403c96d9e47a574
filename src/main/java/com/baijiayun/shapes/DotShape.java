/*
 * Paints a dot at one point as a translucent 20-unit-radius halo around an opaque 10-unit core;
 * the radii are canvas units and ignore the matrix scale.
 */
package com.baijiayun.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class DotShape extends Shape2 {
    private boolean drawn = true;

    public DotShape(Paint paint) {
        super(paint);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] values = new float[]{startPoint.x, startPoint.y};
        matrix.mapPoints(values);
        mPaint.setAlpha(100);
        canvas.drawCircle(values[0], values[1], 20, mPaint);
        mPaint.setAlpha(255);
        canvas.drawCircle(values[0], values[1], 10, mPaint);
        // After this, isValid reports false, so the shape is valid only until its first draw.
        drawn = false;
    }

    @Override
    public boolean isValid() {
        return drawn;
    }

    @Override
    public void updatePoint(Point p) {
        this.startPoint = p;
    }
}
