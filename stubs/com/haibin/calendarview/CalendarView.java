// Stand-in for com.haibin.calendarview.CalendarView: a week bar above a pager of month grids
// (weeks start on Sunday), between a settable range of months. A tap on a day selects it; paging
// to another month selects today there, or else its first day. Scheme dates get the month view's
// marker. The layout may name the month view and week bar classes (attributes month_view and
// week_bar_view, each class with a (Context) constructor); otherwise plain ones are used.
package com.haibin.calendarview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    /** A day was selected; isClick tells a tap from a selection made by paging or scrolling. */
    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    /** Another month (1-12) is shown. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Paging went into another year. */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /** Weeks start on Sunday (1 Sunday, 2 Monday, 7 Saturday). */
    private static final int WEEK_START = 1;
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    private final String mMonthViewClass;
    private final WeekBar mWeekBar;
    private final MonthPager mPager;
    private final int mItemHeight;
    private int mMinYear = 1971;
    private int mMinMonth = 1;
    private int mMaxYear = 2055;
    private int mMaxMonth = 12;
    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;
    private boolean mIgnorePageChange;
    private final Map<Integer, Calendar> mSchemes = new HashMap<>();
    private OnDateSelectedListener mDateListener;
    private OnMonthChangeListener mMonthListener;
    private OnYearChangeListener mYearListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthView = null;
        String weekBar = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    monthView = attrs.getAttributeValue(i);
                } else if ("week_bar_view".equals(attrs.getAttributeName(i))) {
                    weekBar = attrs.getAttributeValue(i);
                }
            }
        }
        mMonthViewClass = monthView;
        mItemHeight = dp(50);

        if (weekBar != null) {
            mWeekBar = (WeekBar) newView(weekBar);
            addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            mWeekBar = new WeekBar(context);
            for (String label : WEEK_LABELS) {
                TextView text = new TextView(context);
                text.setText(label);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(0xFF999999);
                text.setTextSize(13);
                mWeekBar.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        }

        mSelected = today();
        mShownYear = mSelected.getYear();
        mShownMonth = mSelected.getMonth();
        mPager = new MonthPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPager.setAdapter(new MonthAdapter());
        mPager.setCurrentItem(positionOf(mShownYear, mShownMonth), false);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mIgnorePageChange) {
                    onMonthShown(position);
                }
            }
        });
        mWeekBar.onWeekStartChange(WEEK_START);
        mWeekBar.onDateSelected(mSelected, WEEK_START, false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View newView(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    private static Calendar today() {
        return Calendar.of(java.util.Calendar.getInstance());
    }

    private int positionOf(int year, int month) {
        return (year - mMinYear) * 12 + month - mMinMonth;
    }

    private int monthCount() {
        return positionOf(mMaxYear, mMaxMonth) + 1;
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(monthCount() - 1, position));
    }

    private void onMonthShown(int position) {
        int year = mMinYear + (mMinMonth - 1 + position) / 12;
        int month = (mMinMonth - 1 + position) % 12 + 1;
        if (year == mShownYear && month == mShownMonth) {
            return;
        }
        boolean yearChanged = year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        if (yearChanged && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(year, month);
        }
        Calendar today = today();
        if (today.getYear() == year && today.getMonth() == month) {
            mSelected = today;
        } else {
            mSelected = new Calendar();
            mSelected.setYear(year);
            mSelected.setMonth(month);
            mSelected.setDay(1);
        }
        notifySelected(false);
    }

    private void notifySelected(boolean isClick) {
        mWeekBar.onDateSelected(mSelected, WEEK_START, isClick);
        if (mDateListener != null) {
            mDateListener.onDateSelected(mSelected, isClick);
        }
        invalidateMonths();
    }

    private void invalidateMonths() {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            mPager.getChildAt(i).invalidate();
        }
    }

    void onDayClicked(Calendar calendar) {
        mSelected = calendar;
        notifySelected(true);
    }

    Calendar getSelected() {
        return mSelected;
    }

    Calendar getSchemeDate(Calendar day) {
        return mSchemes.get(day.key());
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        Calendar today = today();
        int position = clampPosition(positionOf(today.getYear(), today.getMonth()));
        if (position == mPager.getCurrentItem()) {
            if (today.getYear() == mShownYear && today.getMonth() == mShownMonth) {
                mSelected = today;
                notifySelected(false);
            }
        } else {
            mPager.setCurrentItem(position, false);
        }
    }

    /** Shows the next month, if the range goes on. */
    public void scrollToNext() {
        if (mPager.getCurrentItem() < monthCount() - 1) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, false);
        }
    }

    /** Shows the previous month, if the range goes back that far. */
    public void scrollToPre() {
        if (mPager.getCurrentItem() > 0) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, false);
        }
    }

    /** Limits the months that can be shown (months 1-12, both ends included). */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        mMinYear = minYear;
        mMinMonth = minMonth;
        mMaxYear = maxYear;
        mMaxMonth = maxMonth;
        int position = clampPosition(positionOf(mShownYear, mShownMonth));
        mIgnorePageChange = true;
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(position, false);
        mIgnorePageChange = false;
        onMonthShown(position);
    }

    /** Whether the months can be paged by swiping (they can always be paged by the scroll methods). */
    public void setMonthViewScrollable(boolean scrollable) {
        mPager.mScrollable = scrollable;
    }

    /** The listener is told at once about the day selected now. */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateListener = listener;
        if (listener != null) {
            listener.onDateSelected(mSelected, false);
        }
    }

    /** The listener is told at once about the month shown now. */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
        if (listener != null) {
            listener.onMonthChange(mShownYear, mShownMonth);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    /** Marks these dates with the month view's scheme marker (replacing earlier ones). */
    public void setSchemeDate(List<Calendar> dates) {
        mSchemes.clear();
        if (dates != null) {
            for (Calendar date : dates) {
                mSchemes.put(date.key(), date);
            }
        }
        invalidateMonths();
    }

    /** The pager of months: six rows high, swiping can be switched off. */
    private final class MonthPager extends ViewPager {
        boolean mScrollable = true;

        MonthPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(mItemHeight * MonthView.ROWS, MeasureSpec.EXACTLY));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mScrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mScrollable && super.onTouchEvent(ev);
        }
    }

    private final class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return monthCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = mMonthViewClass == null
                    ? new DefaultMonthView(getContext()) : (MonthView) newView(mMonthViewClass);
            view.mDelegate = CalendarView.this;
            view.setItemHeight(mItemHeight);
            view.setup(mMinYear + (mMinMonth - 1 + position) / 12, (mMinMonth - 1 + position) % 12 + 1);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
