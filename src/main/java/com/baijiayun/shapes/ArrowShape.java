/*
 * Draws an arrow from the start point to the latest point as a shaft line plus a filled triangular
 * head. The constructor sizes the head from the stroke width, updatePoint stores the tip and
 * recomputes the two barb corners, and draw maps every corner through the matrix before painting.
 * The base-class start point must be set before updatePoint is called.
 */
package com.baijiayun.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class ArrowShape extends Shape2 {
    private double headLength;
    private double headAngle;

    private int leftBarbX;
    private int leftBarbY;
    private int rightBarbX;
    private int rightBarbY;
    private int endX;
    private int endY;


    /**
     * With stroke width 2 the head legs are 22 along the shaft and 10 across, giving headAngle =
     * atan(10/22) ≈ 0.427 rad and headLength = √584 ≈ 24.2.
     */
    public ArrowShape(Paint paint) {
        super(paint);
        float strokeWidth = paint.getStrokeWidth();
        double b = 20.0 + strokeWidth;
        double k = 8.0 + strokeWidth;
        headAngle = Math.atan(k / b);
        headLength = Math.sqrt(k * k + b * b);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void updatePoint(Point p) {
        this.endX = p.x;
        this.endY = p.y;
        updateBarbs();
    }

    public void updateBarbs() {
        // The shaft vector is turned by plus and minus headAngle, scaled to headLength, and
        // stepped back from the tip. For start (0,0) and tip (100,0) this puts the barbs at about
        // (78,-10) and (78,10) before truncation to int.
        double[] left = rotateVector(endX - startPoint.x, endY - startPoint.y, headAngle, true, headLength);
        double[] right = rotateVector(endX - startPoint.x, endY - startPoint.y, -headAngle, true, headLength);
        double leftX = endX - left[0];
        double leftY = endY - left[1];
        double rightX = endX - right[0];
        double rightY = endY - right[1];
        leftBarbX = new Double(leftX).intValue();
        leftBarbY = new Double(leftY).intValue();
        rightBarbX = new Double(rightX).intValue();
        rightBarbY = new Double(rightY).intValue();
    }


    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        // The last pair is the barbs' midpoint, so the shaft stops at the base of the head instead
        // of running under the tip.
        float[] matrixValues = new float[]{startPoint.x, startPoint.y, endX, endY, leftBarbX, leftBarbY, rightBarbX, rightBarbY, (leftBarbX + rightBarbX) / 2, (leftBarbY + rightBarbY) / 2};
        matrix.mapPoints(matrixValues);
        // 绘制直线
        canvas.drawLine(matrixValues[0], matrixValues[1], matrixValues[8], matrixValues[9], mPaint);
        // 绘制三角形箭头
        Path path = new Path();
        path.moveTo(matrixValues[2], matrixValues[3]);
        path.lineTo(matrixValues[4], matrixValues[5]);
        path.lineTo(matrixValues[6], matrixValues[7]);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    public double[] rotateVector(int x1, int y1, double angle, boolean longer, double boost) {
        double[] out = new double[2];
        double a = x1 * Math.cos(angle) - y1 * Math.sin(angle);
        double b = x1 * Math.sin(angle) + y1 * Math.cos(angle);
        if (longer) {
            double mag = Math.sqrt(a * a + b * b);
            // A zero-length vector, as when the tip equals the start, yields zeros and collapses
            // both barbs onto the tip.
            if (mag == 0) return out;
            out[0] = (a / mag) * boost;
            out[1] = (b / mag) * boost;
        }
        return out;
    }

    public int getEndX() {
        return endX;
    }

    /**
     * Setting the tip directly leaves the barbs unchanged until updateBarbs runs.
     */
    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }
}
