// Stand-in for com.haibin.calendarview.Calendar: one day of the calendar (year, month 1-12, day),
// with its scheme (marker) and the flags the day views draw by. The lunar text comes from ICU's
// Chinese calendar.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class Calendar implements Serializable {

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    /** Set by the month grid: whether this day belongs to the month being shown. */
    private boolean currentMonth = true;
    private String scheme = "";
    private int schemeColor = 0xFFFF6600;
    private final List<Scheme> schemes = new ArrayList<>();
    private String lunar;

    /** A marker on a day. */
    public static class Scheme implements Serializable {
        public Scheme() {
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        lunar = null;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
        lunar = null;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        lunar = null;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public String getScheme() {
        return scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    /** Copies the marker of a scheme date onto this day, or clears it when there is none. */
    void applyScheme(Calendar from) {
        if (from == null) {
            scheme = "";
        } else {
            scheme = from.scheme == null ? "" : from.scheme;
            schemeColor = from.schemeColor;
        }
    }

    public boolean isWeekend() {
        int week = toJava().get(java.util.Calendar.DAY_OF_WEEK);
        return week == java.util.Calendar.SATURDAY || week == java.util.Calendar.SUNDAY;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return year == today.get(java.util.Calendar.YEAR)
                && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Day of the Chinese lunar calendar ("初五", "廿一"); on the first day, the month ("腊月"). */
    public String getLunar() {
        if (lunar == null) {
            ChineseCalendar chinese = new ChineseCalendar(toJava().getTime());
            int lunarMonth = chinese.get(ChineseCalendar.MONTH);
            int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
            if (lunarDay == 1) {
                String name = LUNAR_MONTHS[lunarMonth];
                lunar = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
            } else if (lunarDay == 10) {
                lunar = "初十";
            } else if (lunarDay == 20) {
                lunar = "二十";
            } else if (lunarDay == 30) {
                lunar = "三十";
            } else {
                lunar = LUNAR_DAY_TENS[lunarDay / 10] + LUNAR_DIGITS[lunarDay % 10 - 1];
            }
        }
        return lunar;
    }

    /** Solar terms are not worked out by this stand-in: always empty. */
    public String getSolarTerm() {
        return "";
    }

    /** Day of week, 0 = Sunday .. 6 = Saturday. */
    int getWeek() {
        return toJava().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    java.util.Calendar toJava() {
        return new GregorianCalendar(year, month - 1, day);
    }

    static Calendar of(java.util.Calendar date) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /** Key of the date, for finding a day among the scheme dates. */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }
}
