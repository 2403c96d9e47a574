/*
 * Checks the learn calendar for a logged-in user 1: the marked days, today's lessons, another
 * day's lessons and a day with none. Every expectation is derived from today's date plus a day
 * offset, and only offsets that land in the current month are checked. Near a month boundary, some
 * steps therefore run with fewer days or are skipped. The marked days are read from CalendarView's
 * private mSchemes map, and days are tapped by calling its private onDayClicked, both through
 * reflection.
 */
package com.baijiayun.sikaole.module_main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_main.ui.LearnCalendarActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The learn calendar (LearnCalendarActivity with MyLearnLiveFragment, api/app/myCourse/apptype):
 * the days of this month with lessons of the user's live and public courses are marked, today's
 * lessons are listed, another day lists its own, a day without lessons shows the empty note.
 * The stand-in counts its seeded live lessons from today (course 1: -7, -1, 0, +2, +5 days; the
 * public course 3: +2 days; course 6, which user 1 has not bought: +1, +8 days).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LearnCalendarTest {

    /**
     * Maps a day offset from today to the lesson titles expected that day; an offset without an
     * entry is a day that must show no lessons for user 1.
     */
    private static final Map<Integer, List<String>> LESSONS = new HashMap<>();

    static {
        LESSONS.put(-7, Arrays.asList("1.1 正数和负数"));
        LESSONS.put(-1, Arrays.asList("1.2 数轴与相反数"));
        LESSONS.put(0, Arrays.asList("1.3 有理数的加减"));
        // Offset 2 holds lessons of two courses, so that day's list must show both titles.
        LESSONS.put(2, Arrays.asList("力与运动（公开课）", "2.1 方程的概念"));
        LESSONS.put(5, Arrays.asList("2.2 解方程"));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void calendarMarksLessonDaysAndListsADay() throws Exception {
        // The login is saved before the activity starts, so the screen loads uid 1's courses from
        // the start.
        UserLoginBean user = new UserLoginBean();
        user.setUid("1");
        user.setUserToken("token-u1");
        user.setUserPhone("13800000001");
        AppUserInfoHelper.getInstance().saveLoginInfo(user);
        Activity calendar = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LearnCalendarActivity.class));
        CalendarView view = calendar.findViewById(R.id.calendarView);

        // Keeps only the lesson offsets inside this month; on the 30th of a 31-day month, for
        // example, -7, -1 and 0 remain while +2 and +5 fall into the next month.
        Set<String> expected = new TreeSet<>();
        for (int offset : LESSONS.keySet()) {
            if (inThisMonth(offset)) {
                expected.add(day(offset));
            }
        }
        AppHost.waitFor(() -> markedDays(view).equals(expected));
        // Offset 1 has only a lesson of a course user 1 has not bought, so it must stay unmarked.
        assertFalse(markedDays(view).contains(day(1)));
        // Today's lesson and its time range appear without any tap.
        assertTrue(AppHost.texts(calendar).containsAll(Arrays.asList("1.3 有理数的加减", "19:00 至 20:30")));

        int other = 0;
        // Takes the first lesson day in this month from this order. If none qualifies, other stays
        // 0, which means today, and the step is skipped.
        for (int offset : new int[]{2, -1, 5, -7}) {
            if (inThisMonth(offset)) {
                other = offset;
                break;
            }
        }
        if (other != 0) {
            select(view, other);
            final int shown = other;
            AppHost.waitFor(() -> AppHost.texts(calendar).containsAll(LESSONS.get(shown)));
            // The chosen day's lessons replace today's in the list rather than being added to it.
            assertFalse(AppHost.texts(calendar).contains("1.3 有理数的加减"));
        }

        // Tries lesson-free days in order and checks only the first one inside this month:
        // empty_layout visible, the list gone.
        for (int offset : new int[]{1, 3, 4, 6, -2, -3}) {
            if (inThisMonth(offset)) {
                select(view, offset);
                AppHost.settle();
                assertEquals(View.VISIBLE, calendar.findViewById(R.id.empty_layout).getVisibility());
                assertEquals(View.GONE, calendar.findViewById(R.id.recyclerView).getVisibility());
                break;
            }
        }
    }

    /**
     * Calendar.add carries over month and year boundaries; for example, -1 on the first of a month
     * gives the last day of the month before.
     */
    private static java.util.Calendar at(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    private static boolean inThisMonth(int offset) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar c = at(offset);
        return c.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                && c.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH);
    }

    private static String day(int offset) {
        java.util.Calendar c = at(offset);
        // Calendar.MONTH counts from zero, hence the +1; a raw month of 2 is written as 03, in the
        // same form markedDays produces.
        return String.format("%04d-%02d-%02d", c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The days the calendar marks (its scheme dates). */
    @SuppressWarnings("unchecked")
    private static Set<String> markedDays(CalendarView view) throws Exception {
        // mSchemes is private, so it is read by reflection; its values are the days the view
        // marks.
        Field schemes = CalendarView.class.getDeclaredField("mSchemes");
        schemes.setAccessible(true);
        Set<String> days = new TreeSet<>();
        for (Calendar c : ((Map<Integer, Calendar>) schemes.get(view)).values()) {
            // The library's month is used as it is, without +1, so both sets hold the same
            // one-based dates.
            days.add(String.format("%04d-%02d-%02d", c.getYear(), c.getMonth(), c.getDay()));
        }
        return days;
    }

    /** Taps a day of the shown month. */
    private static void select(CalendarView view, int offset) throws Exception {
        java.util.Calendar c = at(offset);
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        // The library's Calendar takes a one-based month, unlike java.util.Calendar.
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        // Calling the private click handler selects the day without needing a laid-out month grid
        // to tap.
        Method click = CalendarView.class.getDeclaredMethod("onDayClicked", Calendar.class);
        click.setAccessible(true);
        click.invoke(view, day);
    }
}
