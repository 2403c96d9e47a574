/*
 * Holds a line as two queues: integer points, used for the closed outline when autoClosePath is
 * set, and float points, used for the open line otherwise. updatePoint feeds both queues,
 * addPoints feeds only the integer queue and addPathPoints only the float queue. draw first copies
 * the queue it needs into a list, so points offered during a draw don't shift the indices it
 * walks.
 */
package com.baijiayun.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import com.ixtavan.player.playback.ppt.util.Interpolator;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PolylineShape extends Shape2 {
    private ConcurrentLinkedQueue<Point> points;
    private ConcurrentLinkedQueue<PointF> pointFs;
    private Paint fillPaint;
    public boolean autoClosePath;

    public PolylineShape(Paint paint, Paint fillPaint) {
        super(paint);
        this.fillPaint = fillPaint;
        points = new ConcurrentLinkedQueue<>();
        pointFs = new ConcurrentLinkedQueue<>();
    }

    @Override
    public boolean isValid() {
        // Counts only the integer queue, so a shape filled only through addPathPoints stays
        // invalid.
        return points.size() >= 2;
    }

    @Override
    public void updatePoint(Point p) {
        points.offer(p);
        pointFs.offer(new PointF(p.x, p.y));
    }

    public ArrayList<Point> getPoints() {
        return new ArrayList<>(points);
    }

    public void addPoints(ArrayList<Point> points) {
        for (Point p : points) {
            this.points.offer(p);
        }
    }

    public void addPathPoints(ArrayList<PointF> pointFS, boolean isPicodrawLines) {
        if (pointFS.size() == 0)
            return;

        if (isPicodrawLines) {
            for (PointF pointF : pointFS) {
                pointFs.offer(pointF);
            }
        } else {
            // Unless isPicodrawLines is set, the points pass through Interpolator.interpolate with
            // argument 3 before being queued.
            ArrayList<PointF> newPoints = Interpolator.interpolate(pointFS, 3);
            for (PointF pointF : newPoints) {
                pointFs.offer(pointF);
            }
        }
    }

    @Override
    public void setStartPoint(Point startPoint) {
        super.setStartPoint(startPoint);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (pointFs.size() == 0 || points.size() == 0) {
            return;
        }
        if (autoClosePath) {
            ArrayList<Point> points = new ArrayList<>(this.points);
            Path path = new Path();
            float[] values = new float[10];
            // Only scale and translation are read from the matrix, so any rotation or skew it
            // carries doesn't reach the closed outline. The outline is stroked with the shape's
            // paint, then filled when fillPaint is set.
            matrix.getValues(values);
            float scaleX = values[Matrix.MSCALE_X];
            float transX = values[Matrix.MTRANS_X];
            float scaleY = values[Matrix.MSCALE_Y];
            float transY = values[Matrix.MTRANS_Y];
            path.moveTo(points.get(0).x * scaleX + transX, points.get(0).y * scaleY + transY);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x * scaleX + transX, points.get(i).y * scaleY + transY);
            }
            path.close();
            canvas.drawPath(path, getPaint());
            if (fillPaint != null) {
                canvas.drawPath(path, fillPaint);
            }

        } else {
            ArrayList<PointF> pointFS = new ArrayList<>(pointFs);
            // drawLines takes independent segments of four floats each, so every neighbouring pair
            // becomes one segment. Three points give eight floats (p0 to p1, p1 to p2), and a
            // single point gives an empty array.
            float[] mapPoints = new float[(pointFS.size() - 1) * 4];
            for (int i = 0; i < pointFS.size() - 1; i++) {
                mapPoints[i * 4 + 0] = pointFS.get(i).x;
                mapPoints[i * 4 + 1] = pointFS.get(i).y;
                mapPoints[i * 4 + 2] = pointFS.get(i + 1).x;
                mapPoints[i * 4 + 3] = pointFS.get(i + 1).y;
            }
            matrix.mapPoints(mapPoints);
            canvas.drawLines(mapPoints, getPaint());
        }
    }
}
