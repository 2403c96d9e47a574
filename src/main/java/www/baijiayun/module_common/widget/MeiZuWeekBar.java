/*
 * Week header for the calendar view. It inflates its day-label children from main_meizu_week_bar,
 * relabels them whenever the week start changes, and moves the selected state between children as
 * dates are chosen. selectedIndex is its only state and starts at child 0.
 */
package www.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;

import www.baijiayun.module_common.R;

public class MeiZuWeekBar extends WeekBar {

    private int selectedIndex;

    public MeiZuWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.main_meizu_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }


    @Override
    protected void onDateSelected(com.haibin.calendarview.Calendar calendar, int week, boolean total) {
        // The previous child is deselected first, so at most one label is marked selected at a
        // time.
        getChildAt(selectedIndex).setSelected(false);
        int i = getViewIndexByCalendar(calendar, week);
        getChildAt(i).setSelected(true);
        selectedIndex = i;
    }

    @Override
    protected void onWeekStartChange(int mWeekStart) {
        String string;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is cast to TextView, so the inflated layout must contain only TextView
            // children. The string array is loaded again for each child.
            string = getWeekText(i, mWeekStart);
            ((TextView) getChildAt(i)).setText(string);
        }
    }

    // Maps the view index to the index in the week name array for the given week start
    private String getWeekText(int day, int mWeekStart) {

        String[] strings = getContext().getResources().getStringArray(R.array.main_chinese_week_string_array);
        // Value 1 uses the array order directly. Value 2 shifts forward with 6 wrapping to 0, so
        // view 0 reads strings[1]. Any other value shifts back with 0 wrapping to 6, so view 0
        // reads strings[6].
        if (mWeekStart == 1)
            return strings[day];
        if (mWeekStart == 2) {
            if (day == 6) {
                day = 0;
            } else {
                day += 1;
            }
            return strings[day];
        } else {
            if (day == 0) {
                day = 6;
            } else {
                day -= 1;
            }
            return strings[day];
        }
    }


}
