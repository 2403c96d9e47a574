/*
 * Formats a seconds timestamp string as minute-precision date text in the device's default time
 * zone.
 */
package com.baijiayun.sikaole.module_course.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 秒级时间戳 -> "yyyy-MM-dd HH:mm"
     */
    public static String timesTwo(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Non-numeric text throws NumberFormatException; "60" becomes 60000 ms after the epoch.
        return format.format(new Date(Long.parseLong(time) * 1000L));
    }
}
