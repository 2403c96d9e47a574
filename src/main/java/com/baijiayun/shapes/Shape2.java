/*
 * Base class for drawable shapes. Each one takes a copy of the given paint, or a default paint,
 * and a number from NumberGenerator. Subclasses read the package-visible startPoint, which must be
 * set before updatePoint or draw, and draw maps shape coordinates onto the canvas through the
 * matrix.
 */
package com.baijiayun.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.baijiayun.util.NumberGenerator;

public abstract class Shape2 {
    public Paint mPaint;
    public String id;
    public String number;
    Point startPoint;

    public Shape2(Paint paint) {
        if (paint == null) {
            this.mPaint = new Paint();
        } else {
            this.mPaint = new Paint(paint);
        }
        this.number = NumberGenerator.generate();
    }

    public abstract void draw(Canvas canvas, Matrix matrix);

    public abstract boolean isValid();

    public abstract void updatePoint(Point p);

    public void setPaint(Paint paint) {
        this.mPaint = paint;
    }

    public Paint getPaint() {
        return this.mPaint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Shape2) {
            Shape2 s = (Shape2) obj;
            // Shapes are equal when their ids match, with two nulls counting as a match, and their
            // numbers match.
            return (s.id == null ? this.id == null : s.id.equals(this.id)) && s.number.equals(this.number);
        }
        return false;
    }
}
