/*
 * Draws a page label over a fixed background bitmap. init decodes the bitmap once and sizes the
 * text paint, setPageText stores the label and triggers a redraw, and onDraw paints the bitmap at
 * the top-left with the text centred inside the bitmap's own width and height.
 */
package com.baijiayun.ppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baijiahulian.livecore.ppt.R;
import com.baijiahulian.livecore.utils.DisplayUtils;

/**
 * ppt页码显示ImageView
 */

public class PageTextView extends AppCompatImageView {

    private Rect textBounds;
    private Paint mPaint;
    private Bitmap titleBitmap;
    private String text;
    private int width, height, offset;

    public PageTextView(Context context) {
        this(context, null);
    }

    public PageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_bg_ppt_page_title);
        // Centring uses the bitmap's size, not the view's measured size.
        width = titleBitmap.getWidth();
        height = titleBitmap.getHeight();
        textBounds = new Rect();

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(225);
        mPaint.setColor(getResources().getColor(R.color.lp_ppt_white));
        mPaint.setTextSize(DisplayUtils.dip2px(getContext(), 12));
        //修复背景图中，中文居中适配问题
        offset = DisplayUtils.dip2px(getContext(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(titleBitmap, 0, 0, null);
        if (this.text == null) {
            return;
        }
        // Until setPageText runs, only the bitmap is drawn. As an
        // example, with a bitmap width of 100, text width 40 and offset 3, x = 30 - 3 = 27.
        mPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        // Only the "白板" label is also raised by offset on the y axis; every other label keeps the
        // exact vertical centre.
        if ("白板".equals(text)) {
            canvas.drawText(this.text, (width - textBounds.width()) / 2 - offset, (height + textBounds.height()) / 2 - offset, mPaint);
        } else {
            canvas.drawText(this.text, (width - textBounds.width()) / 2 - offset, (height + textBounds.height()) / 2, mPaint);
        }
    }

    public void setPageText(String text) {
        this.text = text;
        invalidate();
    }
}
