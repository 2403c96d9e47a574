/*
 * Holds an oval as a start corner plus a signed width and height taken from the drag end point,
 * and draws it scaled into view coordinates, with an optional inner oval drawn over it in a second
 * paint.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class OvalShape extends BaseShape {

    /**
     * Width and height go negative when the end point lies left of or above start; the sort in
     * updateRect and the min/max in draw handle this.
     */
    public int width;

    public int height;

    private Paint innerPaint;

    private float strokeWidth;

    public OvalShape(Paint paint, Paint innerPaint, float strokeWidth) {
        super(paint);
        this.innerPaint = innerPaint;
        this.strokeWidth = strokeWidth;
    }

    @Override
    protected void updateRect() {
        rect.left = start.x;
        rect.right = start.x + width;
        rect.top = start.y;
        rect.bottom = start.y + height;
        rect.sort();
    }

    @Override
    public boolean isValid() {
        return !(width == 0 || height == 0);
    }

    @Override
    public void setEndPoint(Point point) {
        width = point.x - start.x;
        height = point.y - start.y;
    }

    @Override
    public void draw(Canvas canvas, float scale, float offsetX, float offsetY) {
        int sx = (int) (start.x * scale + offsetX);
        int sy = (int) (start.y * scale + offsetY);
        int ex = (int) ((start.x + width) * scale + offsetX);
        int ey = (int) ((start.y + height) * scale + offsetY);

        RectF rectF = new RectF();
        rectF.left = sx;
        rectF.top = sy;
        rectF.right = ex;
        rectF.bottom = ey;

        canvas.drawOval(rectF, mPaint);

        if (innerPaint != null) {
            rectF = new RectF();
            // The inner oval is inset by half the stroke width on each side so it sits inside the
            // outline; with sx 100, ex 40 and stroke 4 it spans 42 to 98.
            rectF.left = Math.min(sx, ex) + strokeWidth / 2f;
            rectF.top = Math.min(sy, ey) + strokeWidth / 2f;
            rectF.right = Math.max(sx, ex) - strokeWidth / 2f;
            rectF.bottom = Math.max(sy, ey) - strokeWidth / 2f;

            canvas.drawOval(rectF, innerPaint);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void copyState(BaseShape shape) {
        this.width = ((OvalShape) shape).getWidth();
        this.height = ((OvalShape) shape).getHeight();
    }

}
