/*
 * Stores a freehand stroke in two concurrent queues: integer points feed validity, bounds and the
 * closed-polygon mode, while float points feed the open polyline. setEndPoint appends to both, but
 * addPoints and addFloatPoints each fill only one. draw works on a snapshot of the queue it needs
 * and draws nothing if either queue is empty.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import com.ixtavan.player.playback.ppt.util.Interpolator;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PenShape extends BaseShape {

    /**
     * When set, draw builds a closed path through the integer points instead of drawing line
     * segments through the float points.
     */
    public boolean autoClosePath;

    private ConcurrentLinkedQueue<Point> points;
    private ConcurrentLinkedQueue<PointF> floatPoints;

    private Paint outlinePaint;

    public PenShape(Paint paint, Paint outlinePaint) {
        super(paint);
        this.outlinePaint = outlinePaint;
        points = new ConcurrentLinkedQueue<>();
        floatPoints = new ConcurrentLinkedQueue<>();
    }

    @Override
    public boolean isValid() {
        // A stroke counts as valid only once it has at least four integer points.
        return points.size() > 3;
    }

    public ArrayList<Point> getPointList() {
        return new ArrayList<>(points);
    }

    public void addPoints(ArrayList<Point> ps) {
        for (Point p : ps) {
            points.offer(p);
        }
    }

    public ConcurrentLinkedQueue<Point> getPoints() {
        return points;
    }

    public ConcurrentLinkedQueue<PointF> getFloatPoints() {
        return floatPoints;
    }

    public void addFloatPoints(ArrayList<PointF> ps, boolean meetSpecError) {
        if (ps.size() == 0) return;

        if (meetSpecError) {
            for (PointF p : ps) {
                floatPoints.offer(p);
            }
        } else {
            // Unless meetSpecError is set, incoming points go through Interpolator.interpolate
            // with 3 before they are queued; when it is set they are queued as given.
            ArrayList<PointF> filterPoints = Interpolator.interpolate(ps, 3);
            for (PointF p : filterPoints) {
                floatPoints.offer(p);
            }
        }
    }

    @Override
    public void setStart(Point start) {
        super.setStart(start);
    }

    @Override
    protected void updateRect() {
        ArrayList<Point> tmp = new ArrayList<>(points);
        // The start point is prepended so the box covers it even before any point is added; start
        // must be set or this throws.
        tmp.add(0, start);

        int maxX = tmp.get(0).x;
        int minX = tmp.get(0).x;
        int maxY = tmp.get(0).y;
        int minY = tmp.get(0).y;
        for (Point p : tmp) {
            if (p.x > maxX) maxX = p.x;
            if (p.x < minX) minX = p.x;
            if (p.y > maxY) maxY = p.y;
            if (p.y < minY) minY = p.y;
        }
        rect.left = minX;
        rect.right = maxX;
        rect.top = minY;
        rect.bottom = maxY;
    }

    @Override
    public void setEndPoint(Point point) {
        points.offer(point);
        floatPoints.offer(new PointF(point.x, point.y));
    }

    @Override
    public void draw(Canvas canvas, float scale, float offsetX, float offsetY) {
        if (floatPoints.size() == 0 || points.size() == 0) return;

        if (autoClosePath) {
            ArrayList<Point> tp = new ArrayList<>(points);
            Path path = new Path();
            path.moveTo(tp.get(0).x * scale + offsetX, tp.get(0).y * scale + offsetY);
            for (int i=1; i<tp.size(); ++i) {
                path.lineTo(tp.get(i).x * scale + offsetX, tp.get(i).y * scale + offsetY);
            }
            path.close();
            canvas.drawPath(path, getPaint());
            // The outline paint, when one is given, strokes the same path on top of the main
            // paint.
            if (outlinePaint != null) {
                canvas.drawPath(path, outlinePaint);
            }
        } else {
            ArrayList<PointF> tp = new ArrayList<>(floatPoints);
            // Each pair of neighbouring points makes one segment of four floats, the layout
            // drawLines expects; three points give an array of eight, and a single point gives an
            // empty array that draws nothing.
            float[] linePoints = new float[(tp.size() - 1) * 4];
            for (int i = 0; i < tp.size() - 1; ++i) {
                linePoints[i*4 + 0] = tp.get(i).x * scale + offsetX;
                linePoints[i*4 + 1] = tp.get(i).y * scale + offsetY;
                linePoints[i*4 + 2] = tp.get(i+1).x * scale + offsetX;
                linePoints[i*4 + 3] = tp.get(i+1).y * scale + offsetY;
            }
            canvas.drawLines(linePoints, getPaint());
        }
    }

    @Override
    public void copyState(BaseShape shape) {
        // The queues are shared, not copied, so points added to either shape afterwards appear in
        // both.
        this.points = ((PenShape) shape).getPoints();
        this.floatPoints = ((PenShape) shape).getFloatPoints();
    }
}
