// Stand-in for com.haibin.calendarview.WeekView: one week (Sunday to Saturday) in a row, drawn
// through the subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Fills the row with the week that holds the given day. */
    void setup(Calendar day) {
        mItems.clear();
        java.util.Calendar date = day.toJava();
        date.add(java.util.Calendar.DAY_OF_MONTH, -day.getWeek());
        for (int i = 0; i < 7; i++) {
            mItems.add(Calendar.of(date));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = prepareScheme(calendar);
            boolean isSelected = isSelected(calendar);
            if (hasScheme) {
                boolean drawnSelected = isSelected && onDrawSelected(canvas, calendar, x, true);
                if (drawnSelected || !isSelected) {
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    @Override
    Calendar getCalendarAt(float x, float y) {
        if (mItemWidth <= 0 || x < 0 || x >= mItemWidth * 7) {
            return null;
        }
        int index = (int) (x / mItemWidth);
        return index < mItems.size() ? mItems.get(index) : null;
    }

    /** Draws the selection of a day in the cell starting at x; true when it drew something. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws the scheme marker of a day in the cell starting at x. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws the day's texts in the cell starting at x. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
