/*
 * Marks a single position: the end point replaces start, and draw paints a translucent circle of
 * radius 20 under an opaque one of radius 10, neither radius scaled.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class PointerShape extends BaseShape {

    public PointerShape(Paint paint) {
        super(paint);
    }

    @Override
    protected void updateRect() {
        // An empty rect at the origin, which the minimum-size padding in refreshRect turns into a
        // 40 by 40 square from -20 to 20.
        rect = new Rect(0, 0, 0, 0);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setEndPoint(Point point) {
        this.start = point;
    }

    @Override
    public void draw(Canvas canvas, float scale, float offsetX, float offsetY) {
       mPaint.setAlpha(100);
       canvas.drawCircle(scale * start.x + offsetX, scale * start.y + offsetY, 20, mPaint);
       mPaint.setAlpha(255);
       canvas.drawCircle(scale * start.x + offsetX, scale * start.y + offsetY, 10, mPaint);
    }

    @Override
    public void copyState(BaseShape shape) {
    }
}
