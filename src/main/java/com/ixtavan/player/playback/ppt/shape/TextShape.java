/*
 * Draws a text label with its top-left corner at the mapped source point, scaling the font by the
 * matrix's horizontal scale.
 */
package com.ixtavan.player.playback.ppt.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextShape extends Shape {

    private TextPaint textPaint;
    private float textSize;
    private String mText;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public TextShape(Paint paint) {
        super(paint);
        textPaint = new TextPaint(mPaint);
        // The base size is kept separately, so each draw scales from it rather than from the
        // previous draw's scaled size.
        this.textSize = textPaint.getTextSize();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Appended points are ignored; position comes only from setSourcePoint.
     */
    @Override
    public void appendPoint(Point p) {

    }

    @Override
    public void onDraw(Canvas canvas, Matrix mMatrix) {
        //Get Matrix Values
        float[] m = new float[10];
        mMatrix.getValues(m);
        textPaint.setTextSize(textSize * m[Matrix.MSCALE_X]);

        // A width of Integer.MAX_VALUE keeps lines from wrapping, so only explicit line breaks
        // start new lines.
        StaticLayout myStaticLayout = new StaticLayout(mText, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        canvas.save();
        float[] points = new float[2];
        points[0] = mSourcePoint.x;
        points[1] = mSourcePoint.y;
        mMatrix.mapPoints(points);
        canvas.translate(points[0], points[1]);
        myStaticLayout.draw(canvas);
        canvas.restore();
    }
}
