/*
 * Base for whiteboard shapes. Each keeps its own paint and a source point, grows through
 * appendPoint, reports through isValid whether it is worth drawing, and draws itself through a
 * view matrix.
 */
package com.ixtavan.player.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.ixtavan.player.playback.ppt.util.ShapeUtils;

abstract public class Shape {

    public Paint mPaint;
    Point mSourcePoint;
    public String id;
    public String number;

    public Shape(Paint paint) {
        // The paint is copied so that per-shape style and alpha changes do not reach the caller's
        // paint; setPaint, by contrast, stores the given object itself.
        if (paint == null) mPaint = new Paint();
        else mPaint = new Paint(paint);
        number = ShapeUtils.generateNonceStr();
    }

    public abstract void onDraw(Canvas canvas, Matrix mMatrix);

    public abstract void appendPoint(Point p);

    public abstract boolean isValid();

    // Setters & Getters
    public void setPaint(Paint paint) {
        this.mPaint = paint;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setSourcePoint(Point source) {
        mSourcePoint = source;
    }

    public Point getSourcePoint() {
        return mSourcePoint;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof Shape){
            Shape temp = (Shape)o;
            // Two shapes are equal only when both id and number match.
            if ((temp.id == null ? this.id == null : temp.id.equals(this.id)) && temp.number.equals(this.number)) result = true;

        }
        return result;
    }
}
