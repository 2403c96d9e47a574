/*
 * Draws a string at the scaled start point, wrapped to the canvas width by a StaticLayout built
 * anew on each draw; the text size is not scaled.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextShape extends BaseShape {

    private String text;

    private TextPaint textPaint;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextShape(Paint paint) {
        super(paint);
        // The text paint is taken from mPaint only here, so a later setPaint or copyFrom does not
        // change how the text looks.
        textPaint = new TextPaint(mPaint);
    }

    /**
     * Left empty, so refreshRect pads the zero rect to -20 through 20 on both axes.
     */
    @Override
    protected void updateRect() {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setEndPoint(Point point) {
    }

    @Override
    public void draw(Canvas canvas, float scale, float offsetX, float offsetY) {
        StaticLayout layout = new StaticLayout(text, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.save();

        canvas.translate(start.x * scale + offsetX, start.y * scale + offsetY);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void copyState(BaseShape shape) {
        this.text = ((TextShape) shape).getText();
    }


}
