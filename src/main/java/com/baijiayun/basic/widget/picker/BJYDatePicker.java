/*
 * Shows three linked wheels for year, month and day, created on the first show() and refilled on
 * every show(). The chosen date lives in mYear, mMonth and mDay. Each wheel's value is an offset
 * from the first entry it shows (mStartYear, mMonthMin, mDayMin). Turning a wheel rewrites its
 * field and refills the wheels to its right, clamping the lower fields into the new range. The
 * setters only store values, so they take effect at the next show().
 */
package com.baijiayun.basic.widget.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择对话框。滚轮上的值带后缀（setSuffix），滚轮右侧可显示标签（setLabel）；
 * 可选范围由 setRangeStart / setRangeEnd 限定。选中结果以字符串回调，月和日补足两位（如 "2000", "01", "01"）。
 */
public class BJYDatePicker extends WheelPickerDialog {

    private String mYearSuffix = "", mMonthSuffix = "", mDaySuffix = "";
    private String mYearLabel = "", mMonthLabel = "", mDayLabel = "";
    /**
     * Inclusive range bounds with months counted 1 to 12; the defaults run from 1970-01-01 to
     * 2050-12-31.
     */
    private int mStartYear = 1970, mStartMonth = 1, mStartDay = 1;
    private int mEndYear = 2050, mEndMonth = 12, mEndDay = 31;
    /**
     * The month is 1-based and becomes Calendar's 0-based month only in fillDays; an mYear of 0
     * means nothing has been chosen yet.
     */
    private int mYear, mMonth, mDay;
    /**
     * The number shown by the first entry on the month and day wheels, used to turn wheel indexes
     * back into numbers.
     */
    private int mMonthMin, mDayMin;
    private NumberPicker mYearPicker, mMonthPicker, mDayPicker;
    private OnYearMonthDayPickListener mListener;

    public BJYDatePicker(Activity activity) {
        super(activity);
    }

    public void setSuffix(String year, String month, String day) {
        mYearSuffix = year;
        mMonthSuffix = month;
        mDaySuffix = day;
    }

    public void setLabel(String year, String month, String day) {
        mYearLabel = year;
        mMonthLabel = month;
        mDayLabel = day;
    }

    public void setRangeStart(int year, int month, int day) {
        mStartYear = year;
        mStartMonth = month;
        mStartDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        mEndYear = year;
        mEndMonth = month;
        mEndDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        // Wheels and listeners are created only once; later show() calls just refill them, so
        // labels set after the first show are not applied.
        if (mYearPicker == null) {
            mYearPicker = addPicker(mYearLabel);
            mMonthPicker = addPicker(mMonthLabel);
            mDayPicker = addPicker(mDayLabel);
            mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Year index 0 is mStartYear; for example, index 3 with a start of 1970 gives
                    // 1973.
                    mYear = mStartYear + newVal;
                    // Months are refilled first because the day range depends on the clamped
                    // month.
                    fillMonths();
                    fillDays();
                }
            });
            mMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mMonth = mMonthMin + newVal;
                    fillDays();
                }
            });
            mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mDay = mDayMin + newVal;
                }
            });
        }
        // With nothing chosen, the wheels start at the range start date.
        if (mYear == 0) {
            setSelectedItem(mStartYear, mStartMonth, mStartDay);
        }
        // A year outside the range is clamped; for example, 2060 with an end of 2050 becomes 2050.
        // Month and day are clamped inside the fill methods.
        mYear = Math.max(mStartYear, Math.min(mEndYear, mYear));
        String[] years = new String[mEndYear - mStartYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (mStartYear + i) + mYearSuffix;
        }
        setValues(mYearPicker, years, mYear - mStartYear);
        fillMonths();
        fillDays();
        super.show();
    }

    private void fillMonths() {
        // Only the first and last years of the range shorten the month list; for example, a start
        // of 2000-03 makes the 2000 list run 03 to 12, so index 0 means March.
        mMonthMin = mYear == mStartYear ? mStartMonth : 1;
        int max = mYear == mEndYear ? mEndMonth : 12;
        mMonth = Math.max(mMonthMin, Math.min(max, mMonth));
        setValues(mMonthPicker, range(mMonthMin, max, mMonthSuffix), mMonth - mMonthMin);
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only the given year and month count; day 1 keeps the
        // date valid for any month.
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        // Gives the number of days in that month, leap years included; for example, 29 for
        // February 2024.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day list is shortened only in the exact start month or end month.
        mDayMin = mYear == mStartYear && mMonth == mStartMonth ? mStartDay : 1;
        if (mYear == mEndYear && mMonth == mEndMonth) {
            max = Math.min(max, mEndDay);
        }
        // Keeps the chosen day where it fits; for example, 31 becomes 30 on switching to a 30-day
        // month.
        mDay = Math.max(mDayMin, Math.min(max, mDay));
        setValues(mDayPicker, range(mDayMin, max, mDaySuffix), mDay - mDayMin);
    }

    private static String[] range(int min, int max, String suffix) {
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            // Two-digit text comes before the suffix; for example, 3 gives "03" followed by the
            // suffix.
            values[i] = twoDigits(min + i) + suffix;
        }
        return values;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            // The year is not padded; the values come from the fields that the wheel listeners
            // keep up to date.
            mListener.onDatePicked(String.valueOf(mYear), twoDigits(mMonth), twoDigits(mDay));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
