/*
 * ImageSpan that reserves extra horizontal space around its image and can centre the image in the
 * line instead of using the span's alignment. getSize widens the measured width by the paddings,
 * and draw shifts the drawable right by startPadding, so both methods depend on the same padding
 * fields.
 */
package www.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import com.baijiayun.basic.utils.DensityUtil;

import java.lang.ref.WeakReference;

public class PaddedImageSpan extends ImageSpan {
    private int startPadding;
    private int endPadding;
    private WeakReference<Drawable> cachedDrawable;
    private boolean centerVertically;

    public PaddedImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @NonNull Paint.FontMetricsInt fm) {
        // The added width is what pushes the following text away. endPadding only affects this
        // measurement and is never drawn.
        return super.getSize(paint, text, start, end, fm) + startPadding + endPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable cachedDrawable = getCachedDrawable();
        canvas.save();
        Rect rect = cachedDrawable.getBounds();
        // The default offset aligns the image bottom with the line bottom. With ALIGN_BASELINE it
        // is raised by the font descent.
        int transY = bottom - rect.bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        // When centring, the image is placed midway between top and bottom: with top 0, bottom 60
        // and a 40 px image, the offset is 10.
        canvas.translate(x + startPadding, centerVertically ? (bottom - top - rect.height()) / 2 + top : transY);
        cachedDrawable.draw(canvas);
        canvas.restore();
    }

    public void setEndPadding(int value) {
        // The value is passed through DensityUtil.dp2px before it is stored.
        this.endPadding = DensityUtil.dp2px(value);
    }

    /**
     * The drawable is held weakly and fetched again through getDrawable if it has been collected,
     * so repeated draws usually reuse one instance.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }
        return d;
    }

    public void setCenterVertically(boolean centerVertically) {
        this.centerVertically = centerVertically;
    }
}
