/*
 * Holds a freehand stroke as two queues: the raw points and an interpolated copy. Live drawing
 * appends to both, while restored strokes fill them separately through setPoints and
 * setInterpolatedPoints. Depending on autoClosePath, onDraw draws either a closed polygon through
 * the raw points or a polyline through the interpolated points. It draws nothing while either
 * queue is empty.
 */
package com.ixtavan.player.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import com.ixtavan.player.playback.ppt.util.Interpolator;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DoodleShape extends Shape {

    private Paint fillPaint;
    private ConcurrentLinkedQueue<Point> mPoints;
    /**
     * When set, onDraw uses the raw points as a closed outline and also paints the fill; otherwise
     * it draws the interpolated line.
     */
    public boolean autoClosePath;

    public ConcurrentLinkedQueue<PointF> getmInterpolatedPoints() {
        return mInterpolatedPoints;
    }

    // Interpolated mPoints
    private ConcurrentLinkedQueue<PointF> mInterpolatedPoints;


    private Point previous;
    private Point prePrevious;

    public DoodleShape(Paint paint, Paint fillPaint) {
        super(paint);
        this.fillPaint = fillPaint;
        mPoints = new ConcurrentLinkedQueue<Point>();
        mInterpolatedPoints = new ConcurrentLinkedQueue<PointF>();
    }

    @Override
    public boolean isValid() {
        return mPoints.size() >= 2;
    }

    @Override
    public void appendPoint(Point p) {
        // Live points are copied unchanged into the interpolated queue; within this class,
        // interpolation happens only in setInterpolatedPoints.
        mPoints.offer(p);
        mInterpolatedPoints.offer(new PointF(p.x, p.y));
    }

    public ArrayList<Point> getPoints() {
        return new ArrayList<Point>(mPoints);
    }

    /**
     * Appends to the raw queue only; the interpolated queue must be filled separately, or onDraw
     * draws nothing.
     */
    public void setPoints(ArrayList<Point> points) {
        for (Point p : points) {
            mPoints.offer(p);
        }
    }

    public ConcurrentLinkedQueue<Point> getmPoints() {
        return mPoints;
    }

    /**
     * An empty list is ignored. Otherwise the points are appended as given, or first passed
     * through Interpolator.interpolateAll with 3 when alreadyInterpolated is false.
     */
    public void setInterpolatedPoints(ArrayList<PointF> points, boolean alreadyInterpolated) {
        if (points.size() != 0)
            if (alreadyInterpolated == true) {
                for (PointF ip : points) {
                    mInterpolatedPoints.offer(ip);
                }
            } else
                for (PointF ip : Interpolator.interpolateAll(points, 3)) {
                    mInterpolatedPoints.offer(ip);
                }
    }

    @Override
    public void setSourcePoint(Point mSourcePoint) {
        super.setSourcePoint(mSourcePoint);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        if (mInterpolatedPoints.size() == 0 || mPoints.size() == 0) {
            return;
        }

        if (autoClosePath) {
            ArrayList<Point> points = new ArrayList<Point>(mPoints);
            Path path = new Path();
            //Get Matrix Values
            float[] m = new float[10];
            // Only scale and translation are applied to the raw points, so rotation or skew in the
            // matrix does not show in the closed outline.
            matrix.getValues(m);
            final float scaleX = m[Matrix.MSCALE_X];
            final float transX = m[Matrix.MTRANS_X];
            final float scaleY = m[Matrix.MSCALE_Y];
            final float transY = m[Matrix.MTRANS_Y];
            path.moveTo(points.get(0).x*scaleX + transX, points.get(0).y*scaleY + transY);
            for (int i = 1; i < points.size(); i++){
                path.lineTo(points.get(i).x*scaleX + transX, points.get(i).y*scaleY + transY);
            }
            path.close();
            // The outline is drawn with the stroke paint, then the fill paint is drawn over the
            // same path.
            canvas.drawPath(path, getPaint());
            if (fillPaint != null) {
                canvas.drawPath(path, fillPaint);
            }
        } else {
            ArrayList<PointF> interpolatedPoints = new ArrayList<PointF>(mInterpolatedPoints);

            float lines[] = new float[(interpolatedPoints.size() - 1) * 4];

            // Each neighbouring pair becomes one segment of four floats; three points give
            // segments p0 to p1 and p1 to p2.
            for (int i = 0; i < interpolatedPoints.size() - 1; i++) {
                lines[4 * i + 0] = interpolatedPoints.get(i).x;
                lines[4 * i + 1] = interpolatedPoints.get(i).y;
                lines[4 * i + 2] = interpolatedPoints.get(i + 1).x;
                lines[4 * i + 3] = interpolatedPoints.get(i + 1).y;

            }
            matrix.mapPoints(lines);

            canvas.drawLines(lines, getPaint());
        }
    }


}
