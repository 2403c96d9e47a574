/*
 * Draws an arrow from the source point to the last appended point, with a triangular head whose
 * size and spread come from the paint's stroke width. The head geometry is fixed in the
 * constructor. Each appendPoint moves the tip and recomputes the two wing points, and onDraw maps
 * all points through the view matrix before drawing.
 */
package com.ixtavan.player.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class ArrowShape extends Shape {
    private static final double ARROW_BASE_OFFSET = 20;
    private static final double ARROW_TIP_OFFSET = 8;

    // ArrowShape Points
    private int endX, endY;
    private int wingX1, wingY1;
    private int wingX2, wingY2;
    private double arrow_len, arrow_degree;

    /**
     * Example for a stroke width of 2: a is 22 and z is 10, so the wing angle is atan(10/22),
     * about 0.43 radians, and the wing length is sqrt(100 + 484), about 24.2.
     */
    public ArrowShape(Paint paint) {
        super(paint);
        float perimeter = paint.getStrokeWidth();
        double a = ARROW_BASE_OFFSET + perimeter;
        double z = ARROW_TIP_OFFSET + perimeter;
        arrow_degree = Math.atan(z / a);
        arrow_len = Math.sqrt(z * z + a * a);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Requires the source point to be set first, since the wings are measured from it.
     */
    @Override
    public void appendPoint(Point p) {
        endX = p.x;
        endY = p.y;
        measureArrow();
    }

    public void measureArrow() {
        // Each wing point lies arrow_len back from the tip, along the shaft direction rotated by
        // plus and minus the wing angle; the results are truncated to int.
        double[] vecmove1 = rotateVec(endX - mSourcePoint.x, endY - mSourcePoint.y, arrow_degree, true, arrow_len);
        double[] vecmove2 = rotateVec(endX - mSourcePoint.x, endY - mSourcePoint.y, 0 - arrow_degree, true, arrow_len);
        double wx1 = endX - vecmove1[0];
        double wy1 = endY - vecmove1[1];
        double wx2 = endX - vecmove2[0];
        double wy2 = endY - vecmove2[1];
        wingX1 = new Double(wx1).intValue();
        wingY1 = new Double(wy1).intValue();
        wingX2 = new Double(wx2).intValue();
        wingY2 = new Double(wy2).intValue();
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        // 5 points to map
        float mapped[] = new float[2 * 5];
        mapped[0] = mSourcePoint.x;
        mapped[1] = mSourcePoint.y;
        mapped[2] = endX;
        mapped[3] = endY;
        mapped[4] = wingX1;
        mapped[5] = wingY1;
        mapped[6] = wingX2;
        mapped[7] = wingY2;
        mapped[8] = (wingX1 + wingX2)/2;
        mapped[9] = (wingY1 + wingY2)/2;


        matrix.mapPoints(mapped);

        // The shaft stops at the midpoint of the two wings, which is the base of the head, and the
        // head is drawn as a closed triangle.
        canvas.drawLine(mapped[0], mapped[1], mapped[8], mapped[9], mPaint);

        Path path=new Path();
        path.moveTo(mapped[2], mapped[3]);
        path.lineTo(mapped[4], mapped[5]);
        path.lineTo(mapped[6], mapped[7]);
        path.close();
        canvas.drawPath(path,mPaint);
    }

    /**
     * Rotates the vector by ang radians and, when isChLen is set, rescales it to newLen; with
     * isChLen false it returns zeros.
     */
    public double[] rotateVec(int px, int py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        // Vector rotate formula
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            if (d == 0) return mathstr;
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;

    }
    public int getEx() {
        return endX;
    }

    public void setEx(int endX) {
        this.endX = endX;
    }

    public int getEy() {
        return endY;
    }

    public void setEy(int endY) {
        this.endY = endY;
    }
}
