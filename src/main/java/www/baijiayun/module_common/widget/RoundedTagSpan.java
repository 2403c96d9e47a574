/*
 * ReplacementSpan that draws its text over a rounded background rectangle, with separate inner
 * padding and outer margin on each side. getSize measures the text and stores the total width, and
 * draw reuses that stored width, so the span must be measured before it is drawn. The
 * constructor's radius and all the setters pass their values through DensityUtil.dp2px.
 */
package www.baijiayun.module_common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.baijiayun.basic.utils.DensityUtil;

/**
 * Draws the spanned text as a rounded tag.
 */

public class RoundedTagSpan extends ReplacementSpan implements Cloneable {
    private int backgroundColor;
    private int textColor;
    private int cornerRadius;
    private int leftPadding;
    private int rightPadding;
    private int leftMargin;
    private int rightMargin;
    private int measuredWidth;


    public RoundedTagSpan(@ColorInt int bg, @ColorInt int textColor, int radius) {
        this.backgroundColor = bg;
        this.textColor = textColor;
        this.cornerRadius = DensityUtil.dp2px(radius);

    }


    public void setLeftPadding(int value) {
        this.leftPadding = DensityUtil.dp2px(value);
    }

    public void setRightPadding(int value) {
        this.rightPadding = DensityUtil.dp2px(value);
    }

    public void setLeftMargin(int value) {
        this.leftMargin = DensityUtil.dp2px(value);
    }


    public void setRightMargin(int value) {
        this.rightMargin = DensityUtil.dp2px(value);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The width is the text plus both margins and both paddings, rounded. For example, text of
        // 40.4 px with margins of 4 and paddings of 6 on each side gives round(60.4) = 60.
        measuredWidth = Math.round(paint.measureText(text, start, end) + leftMargin + rightMargin + leftPadding + rightPadding);
        return measuredWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The background spans the full line height from top to bottom and leaves out the margins
        // on both sides.
        RectF rectF = new RectF(leftMargin + x, top, measuredWidth + x - this.rightMargin, bottom);
        // Colours are set on the paint passed in, which is also the paint used to draw the text.
        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
        paint.setColor(this.textColor);
        // Text starts after the left margin and left padding, on the line baseline y.
        canvas.drawText(text, start, end, x + this.leftMargin + this.leftPadding, y, paint);
    }


    @Override
    public Object clone() {
        // super.clone copies every field, so the copy can be attached to a second range of a
        // Spannable, which holds one range per span object. It returns null if
        // CloneNotSupportedException is thrown.
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
