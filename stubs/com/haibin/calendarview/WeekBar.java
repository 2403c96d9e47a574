// Stand-in for com.haibin.calendarview.WeekBar: the row of weekday labels above the month grid.
// Subclasses add their own label children; the calendar tells the bar the week start and every
// selected day.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** A day was selected (isClick: by a tap on it); week is the week start (1 Sunday, 2 Monday, 7 Saturday). */
    protected void onDateSelected(Calendar calendar, int week, boolean isClick) {
    }

    /** The week start changed (1 Sunday, 2 Monday, 7 Saturday). */
    protected void onWeekStartChange(int weekStart) {
    }

    /** Index of the label of the day's weekday, for the given week start. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek(); // 0 Sunday .. 6 Saturday
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        if (weekStart == 7) {
            return week == 6 ? 0 : week + 1;
        }
        return week;
    }
}
