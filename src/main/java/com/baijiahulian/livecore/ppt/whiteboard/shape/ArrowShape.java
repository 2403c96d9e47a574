/*
 * Builds an arrow from the inherited start point to an end point. setEndPoint or copyState stores
 * the end and recomputes two barb points, and draw scales all of them into view coordinates to
 * draw a shaft and a triangular head path. The start must be set before the end, since the barbs
 * are measured from it.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class ArrowShape extends BaseShape {

    private int endX;

    private int endY;

    private int headX1;

    private int headX2;

    private int headY1;

    private int headY2;

    private double headLength;

    private double headAngle;

    public ArrowShape(Paint paint) {
        super(paint);

        float sw = paint.getStrokeWidth();
        double pl = sw + 20.0;
        double pw = 8.0 + sw;

        // Head size grows with stroke width: for width 2, pl is 22 and pw is 10, giving an angle
        // of atan(10/22), about 0.43 rad, and a barb length of sqrt(584), about 24.2.
        this.headAngle = Math.atan(pw / pl);
        this.headLength = Math.sqrt(pl * pl + pw * pw);

    }

    @Override
    protected void updateRect() {
        // The box spans only start and end, so barbs that stick out past the end are not included.
        rect.left = start.x;
        rect.right = endX;
        rect.top = start.y;
        rect.bottom = endY;
        rect.sort();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setEndPoint(Point point) {
        this.endX = point.x;
        this.endY = point.y;
        this.updateHeadPoints();
    }

    public void updateHeadPoints() {
        // Each barb is the shaft direction turned by plus or minus headAngle, stretched to
        // headLength, and subtracted from the tip so it points back along the shaft; a zero-length
        // shaft yields zero vectors, so both barbs sit on the tip.
        double[] vec1 = rotateAndScale(endX - start.x, endY - start.y, headAngle, true, headLength);
        double[] vec2 = rotateAndScale(endX - start.x, endY - start.y, -headAngle, true, headLength);

        double x1 = endX - vec1[0];
        double y1 = endY - vec1[1];
        double x2 = endX - vec2[0];
        double y2 = endY - vec2[1];

        headX1 = new Double(x1).intValue();
        headY1 = new Double(y1).intValue();
        headX2 = new Double(x2).intValue();
        headY2 = new Double(y2).intValue();
    }

    @Override
    public void draw(Canvas canvas, float scale, float offsetX, float offsetY) {
        int x1 = (int) (start.x * scale + offsetX);
        int y1 = (int) (start.y * scale + offsetY);
        int x2 = (int) (endX * scale + offsetX);
        int y2 = (int) (endY * scale + offsetY);

        int hx1 = (int) (headX1 * scale + offsetX);
        int hy1 = (int) (headY1 * scale + offsetY);

        int hx2 = (int) (headX2 * scale + offsetX);
        int hy2 = (int) (headY2 * scale + offsetY);

        // The shaft ends at the midpoint of the two barbs, taken in unscaled integer coordinates,
        // so it stops at the base of the head instead of running through the tip.
        int mx = (headX1 + headX2)/2;
        int my = (headY1 + headY2)/2;

        canvas.drawLine(x1, y1, mx * scale + offsetX, my * scale + offsetY, mPaint);

        Path path = new Path();
        path.moveTo(x2, y2);
        path.lineTo(hx1, hy1);
        path.lineTo(hx2, hy2);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    // Result stays zero unless doScale is set
    public double[] rotateAndScale(int x, int y, double angle, boolean doScale, double newLen) {
        double[] result = new double[2];

        double rx = x * Math.cos(angle) - y * Math.sin(angle);
        double ry = x * Math.sin(angle) + y * Math.cos(angle);

        if (doScale) {
            double len = Math.sqrt(rx * rx + ry * ry);
            if (len == 0) return result;
            result[0] = rx / len * newLen;
            result[1] = ry / len * newLen;
        }

        return result;
    }

    public int getEndX() {
        return endX;
    }

    /**
     * Unlike setEndPoint, this leaves the barbs where they were until updateHeadPoints runs.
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

    @Override
    public void copyState(BaseShape shape) {
        // The source must be an ArrowShape or the cast throws; copyFrom sets start before calling
        // this, so the barbs are rebuilt from the new start.
        this.endX = ((ArrowShape) shape).getEndX();
        this.endY = ((ArrowShape) shape).getEndY();
        this.updateHeadPoints();
    }
}
