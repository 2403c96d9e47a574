// Stand-in for com.haibin.calendarview (BaseView): what the month and week views share - the
// paints the subclasses draw with, the cell size, the selection test and the click on a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    CalendarView mDelegate;
    /** The days shown, row by row. */
    final List<Calendar> mItems = new ArrayList<>();

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of a text line centred in a cell, from the cell top. */
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        float textSize = sp(15);
        float lunarSize = sp(10);
        initText(mCurMonthTextPaint, 0xFF333333, textSize);
        initText(mCurMonthLunarTextPaint, 0xFFCFCFCF, lunarSize);
        initText(mSchemeTextPaint, 0xFF333333, textSize);
        initText(mSchemeLunarTextPaint, 0xFFCFCFCF, lunarSize);
        initText(mOtherMonthTextPaint, 0xFFE1E1E1, textSize);
        initText(mOtherMonthLunarTextPaint, 0xFFE1E1E1, lunarSize);
        initText(mSelectTextPaint, Color.WHITE, textSize);
        initText(mSelectedLunarTextPaint, Color.WHITE, lunarSize);
        initText(mCurDayTextPaint, 0xFF2D72F5, textSize);
        initText(mCurDayLunarTextPaint, 0xFF2D72F5, lunarSize);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF2D72F5);
        setItemHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics()));
    }

    private static void initText(Paint paint, int color, float size) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    void setItemHeight(int height) {
        mItemHeight = height;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.bottom + (metrics.bottom - metrics.top) / 2;
    }

    /** Whether the day is the selected one. */
    protected boolean isSelected(Calendar calendar) {
        return mDelegate != null && calendar.equals(mDelegate.getSelected());
    }

    /** Called before the days are drawn, once the cell size is known. */
    protected abstract void onPreviewHook();

    /** Whether the day is among the scheme dates; copies that date's marker onto it. */
    boolean prepareScheme(Calendar calendar) {
        Calendar scheme = mDelegate == null ? null : mDelegate.getSchemeDate(calendar);
        calendar.applyScheme(scheme);
        return scheme != null;
    }

    /** The day under a touch point, or null. */
    abstract Calendar getCalendarAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                Calendar calendar = getCalendarAt(event.getX(), event.getY());
                if (calendar != null && calendar.isCurrentMonth() && mDelegate != null) {
                    mDelegate.onDayClicked(calendar);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
