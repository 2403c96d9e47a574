/*
 * Turns second-based Unix timestamps into formatted strings, with every fixed-pattern method
 * delegating to getDateToString, and turns a calendar day back into a timestamp. Both directions
 * use the device's default time zone; Locale.CHINA only affects locale-dependent text. The int
 * overloads widen to long before the shared formatter multiplies by 1000.
 */
package com.baijiayun.basic.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，参数均为以秒为单位的时间戳
 */
public class TimeUtils {

    public static String getDateToString(long seconds, String pattern) {
        // SimpleDateFormat objects are not meant to be shared across threads, so one is built per
        // call. seconds * 1000 is long arithmetic, so large timestamps do not overflow.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getDateToString(int seconds, String pattern) {
        return getDateToString((long) seconds, pattern);
    }

    /** 2018年01月02日 */
    public static String getChinaDate(int seconds) {
        return getDateToString(seconds, "yyyy年MM月dd日");
    }

    /** 2018年01月02日 10:00 */
    public static String getChinaDateTime(int seconds) {
        return getDateToString(seconds, "yyyy年MM月dd日 HH:mm");
    }

    /** 2018-01-02 */
    public static String getDate(long seconds) {
        return getDateToString(seconds, "yyyy-MM-dd");
    }

    public static String getDate(int seconds) {
        return getDate((long) seconds);
    }

    /** seconds 之后 days 天（可为负）的日期 */
    public static String getDate(int seconds, int days) {
        // The 24L forces long arithmetic. With seconds 0 and days 2 the result is 172800, which is
        // "1970-01-03" in UTC.
        return getDate(seconds + days * 24L * 3600);
    }

    /** 2018-01-02 10:00 */
    public static String getDateTime(int seconds) {
        return getDateToString(seconds, "yyyy-MM-dd HH:mm");
    }

    /** 2018-01-02 10:00:00 */
    public static String getDateTimeSecond(String seconds) {
        return getDateToString(Long.parseLong(seconds), "yyyy-MM-dd HH:mm:ss");
    }

    /** 2018-01 */
    public static String getMonth(long seconds) {
        return getDateToString(seconds, "yyyy-MM");
    }

    public static String getMonth(int seconds) {
        return getMonth((long) seconds);
    }

    /** 10:00 */
    public static String getTime(int seconds) {
        return getDateToString(seconds, "HH:mm");
    }

    /** 某天 0 点的时间戳，month 从 1 开始 */
    public static int getTimeInSecond(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time of day to zero, so the result is midnight of that day rather than
        // the current time.
        calendar.clear();
        // Calendar months start at 0, hence month - 1; for example, 2018, 1, 2 sets January 2.
        calendar.set(year, month - 1, day);
        return (int) (calendar.getTimeInMillis() / 1000);
    }
}
