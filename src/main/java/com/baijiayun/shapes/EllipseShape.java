/*
 * Draws an ellipse spanning the start point and the latest point. When a second paint is given, it
 * also draws an oval inset by half the stroke width.
 */
package com.baijiayun.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class EllipseShape extends Shape2 {
    public int width;
    public int height;
    private Paint strokePaint;
    private float strokeWidth;

    public EllipseShape(Paint mPaint, Paint strokePaint, float strokeWidth) {
        super(mPaint);
        this.strokePaint = strokePaint;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public boolean isValid() {
        return width != 0 && height != 0;
    }

    @Override
    public void updatePoint(Point p) {
        // These are signed offsets, so dragging up or left gives negative sizes; zero in either
        // direction makes the shape invalid.
        width = p.x - startPoint.x;
        height = p.y - startPoint.y;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] values = new float[]{startPoint.x, startPoint.y, startPoint.x + width, startPoint.y + height};
        matrix.mapPoints(values);
        RectF rectF = new RectF();
        rectF.left = values[0];
        rectF.top = values[1];
        rectF.right = values[2];
        rectF.bottom = values[3];
        canvas.drawOval(rectF, mPaint);

        if (strokePaint != null) {
            RectF rectFStroke = new RectF();
            // Min and max normalize corners that may be reversed. With corners (0,0) and (100,50)
            // and strokeWidth 4, the inner oval spans (2,2) to (98,48).
            rectFStroke.left = Math.min(values[0], values[2]) + strokeWidth / 2;
            rectFStroke.top = Math.min(values[1], values[3]) + strokeWidth / 2;

            rectFStroke.right = Math.max(values[0], values[2]) - strokeWidth / 2;
            rectFStroke.bottom = Math.max(values[1], values[3]) - strokeWidth / 2;
            canvas.drawOval(rectFStroke, strokePaint);
        }
    }
}
