/*
 * Draws one unwrapped block of text with its top-left corner at the mapped start point;
 * updatePoint does nothing and the shape is always valid.
 */
package com.baijiayun.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextShape extends Shape2 {
    private String text;
    private TextPaint textPaint;
    private float textSize;

    public void setText(String text) {
        this.text = text;
    }

    public TextShape(Paint paint) {
        super(paint);
        textPaint = new TextPaint(mPaint);
        // The base size is kept so each draw scales from it rather than compounding the last
        // scale. textPaint is a copy, so a later setPaint doesn't change the text style.
        textSize = textPaint.getTextSize();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void updatePoint(Point p) {

    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        float[] values = new float[10];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        textPaint.setTextSize(scaleX * textSize);
        // A width of Integer.MAX_VALUE stops wrapping, so only explicit line breaks start new
        // lines.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        canvas.save();

        float[] mapPoints = new float[]{startPoint.x, startPoint.y};
        matrix.mapPoints(mapPoints);
        canvas.translate(mapPoints[0], mapPoints[1]);

        staticLayout.draw(canvas);
        canvas.restore();
    }
}
