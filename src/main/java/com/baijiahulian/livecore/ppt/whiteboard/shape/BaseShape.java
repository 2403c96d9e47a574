/*
 * Common state for whiteboard shapes: a private paint, a start point, and a bounding rect that
 * refreshRect rebuilds by asking the subclass for its extent and then padding it to a minimum
 * size. copyFrom takes over another shape's id, number, paint and start, hands subclass fields to
 * copyState, then refreshes the rect.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.baijiayun.util.NumberGenerator;

public abstract class BaseShape {
    public String id;

    public String number;

    Paint mPaint;

    Point start;

    protected Rect rect;

    public BaseShape(Paint paint) {
        if (paint == null) {
            mPaint = new Paint();
        } else {
            // The paint is copied, so later changes to the caller's paint do not reach this shape;
            // a null paint gives a default one.
            mPaint = new Paint(paint);
        }
        rect = new Rect();
        number = NumberGenerator.generate();
    }

    public void setPaint(Paint paint) {
        mPaint = new Paint(paint);
    }

    public Paint getPaint() {
        return mPaint;
    }

    protected abstract void updateRect();

    public void setStart(Point start) {
        this.start = start;
    }

    public Point getStart() {
        return start;
    }

    public Rect getRect() {
        return rect != null ? rect : new Rect(0, 0, 0, 0);
    }

    private void ensureMinSize() {
        int minWidth = 40;
        int minHeight = 40;
        if (this.rect.right - this.rect.left < minWidth) {
            // Padding is split evenly with integer division: a 10-wide rect gets 15 on each side
            // and becomes 40, while a 9-wide one also gets 15 and ends up 39.
            int padding = (minWidth - (this.rect.right - this.rect.left)) / 2;
            this.rect.left -= padding;
            this.rect.right += padding;
        }
        if (this.rect.bottom - this.rect.top < minHeight) {
            int padding = (minHeight - (this.rect.bottom - this.rect.top)) / 2;
            this.rect.top -= padding;
            this.rect.bottom += padding;
        }
    }

    public abstract boolean isValid();

    public abstract void setEndPoint(Point point);

    public abstract void draw(Canvas canvas, float scale, float offsetX, float offsetY);

    public void refreshRect() {
        updateRect();
        ensureMinSize();
    }

    public void copyFrom(BaseShape shape) {
        this.id = shape.id;
        this.number = shape.number;
        // Paint and start are shared references, not copies, so a change made through either shape
        // shows in both.
        this.mPaint = shape.getPaint();
        this.start = shape.getStart();
        this.copyState(shape);
        refreshRect();
    }

    public abstract void copyState(BaseShape shape);
}
