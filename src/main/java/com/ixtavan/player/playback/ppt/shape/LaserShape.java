/*
 * Draws a one-shot laser pointer dot at a single point: a translucent outer disc with an opaque
 * inner disc, after which the shape reports itself invalid.
 */
package com.ixtavan.player.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class LaserShape extends Shape {
    private static final float INNER_RADIUS = 10;
    private static final float OUTER_RADIUS = 20;
    private boolean isValid = true;

    public LaserShape(Paint paint) {
        super(paint);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        float[] mapped = new float[2];
        mapped[0] = mSourcePoint.x;
        mapped[1] = mSourcePoint.y;
        matrix.mapPoints(mapped);
        // The halo and core radii are in screen pixels and are not changed by the matrix scale;
        // the paint's alpha is left at 255 afterwards.
        mPaint.setAlpha(100);
        canvas.drawCircle(mapped[0], mapped[1], OUTER_RADIUS, mPaint);
        mPaint.setAlpha(255);
        canvas.drawCircle(mapped[0], mapped[1], INNER_RADIUS, mPaint);
        // becomes invalid after being drawn once

        isValid = false;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public void appendPoint(Point p) {
        // Each point replaces the centre rather than extending the shape.
        mSourcePoint = p;
    }

    public Point getCenter() {
        return mSourcePoint;
    }
}
