/*
 * Draws one bitmap, decoded from an app resource, centred in the view size given to setViewSize
 * and then shifted by the two draw arguments; draw does nothing until setBitmapResource has run.
 */
package com.baijiahulian.livecore.ppt.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageLayer extends Layer {
    private Paint paint;

    protected int viewHeight;

    protected int viewWidth;

    protected int threshold = 150;

    private Bitmap bitmap;

    private long lastUpdateTime = 0;

    private int frameCount = 0;

    public ImageLayer(Context context) {
        super(context);
        paint = new Paint();
    }

    public void setBitmapResource(int resId) {
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    @Override
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void draw(Canvas canvas, float scale, float offset) {
        if (bitmap == null) return;

        // Centring uses integer division, so a 1000-pixel view and a 400-pixel bitmap give 300;
        // the scale argument is then added to that as a horizontal shift.
        int x = (int) ( (viewWidth - bitmap.getWidth()) / 2 + scale);
        int y = (int) ( (viewHeight - bitmap.getHeight()) / 2 + offset);

        canvas.drawBitmap(bitmap, x, y, paint);
    }

}
