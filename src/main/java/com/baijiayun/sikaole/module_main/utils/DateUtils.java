/*
 * Turns second-based timestamps into clock text.
 */
package com.baijiayun.sikaole.module_main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 秒级时间戳 -> "HH:mm"（直播列表按天分组，只显示当天的开播/结束时刻）
     */
    public static String timesThree(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Date wants milliseconds; the default time zone applies, so "0" gives 08:00 on a UTC+8
        // device.
        return format.format(new Date(Long.parseLong(time) * 1000L));
    }
}
