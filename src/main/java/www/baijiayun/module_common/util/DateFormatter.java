/*
 * Formats Unix timestamps in seconds, given as strings, into Chinese date range text. The year is
 * dropped when both ends fall in the current year. The end is shortened when it shares the start's
 * year, or also its day. Year and day are compared with the deprecated Date getters, which use the
 * default time zone.
 */
package www.baijiayun.module_common.util;

import com.baijiayun.basic.utils.TimeUtils;

import java.util.Date;

public class DateFormatter {
    public static String formatDateRange(String startTime, String endTime) {
        Date  d2 = new Date(Long.parseLong(startTime) * 1000);
        Date  d3 = new Date(Long.parseLong(endTime) * 1000);
        String format_1 = "";
        String format_2 = "";
        // Different years give a full format on both ends. The same year, but not the current one,
        // gives a full start and a month-day end. The current year gives month-day on both ends.
        if (d2.getYear() != d3.getYear()) {
            //跨年
            format_1 = "yyyy年MM月dd";
            format_2 = "yyyy年MM月dd";
        } else {
            if (d2.getYear() != new Date().getYear()) {
                //同一年且不是今年
                format_1 = "yyyy年MM月dd";
                format_2 = "MM月dd日";
            } else {
                //同一年内且是今年
                format_1 = "MM月dd日";
                format_2 = "MM月dd日";
            }

        }
        // Both timestamps are parsed again as int here, so each must also fit in an int.
        return TimeUtils.getDateToString(Integer.parseInt(startTime), format_1) + " - " + TimeUtils.getDateToString(Integer.parseInt(endTime), format_2);
    }
    public static String formatDateTimeRange(String startTime, String endTime) {
        String format_1 = "";
        String format_2 = "";
        Date  d2 = new Date(Long.parseLong(startTime) * 1000);
        Date  d3 = new Date(Long.parseLong(endTime) * 1000);

        if (d2.getYear()!=d3.getYear()){
            //跨年
            format_1 = "yyyy年MM月dd HH:mm";
            format_2 = "yyyy年MM月dd HH:mm";
        }else {
            if (d2.getYear() != new Date().getYear()) {
                //同一年且不是今年
                format_1 = "yyyy年MM月dd HH:mm";
                // Years are already equal, so the same month and day leaves only the time on the
                // end, e.g. "... 09:00 - 11:30".
                if (d2.getDate() == d3.getDate() && d2.getMonth() == d3.getMonth()) {
                    format_2 = "HH:mm";
                } else {
                    format_2 = "MM月dd日 HH:mm";
                }
            } else {
                //同一年内且是今年
                format_1 = "MM月dd日 HH:mm";
                if (d2.getDate() == d3.getDate() && d2.getMonth() == d3.getMonth()) {
                    format_2 = "HH:mm";
                } else {
                    format_2 = "MM月dd日 HH:mm";
                }
            }
        }
        return TimeUtils.getDateToString(Integer.parseInt(startTime), format_1) + " - " + TimeUtils.getDateToString(Integer.parseInt(endTime), format_2);
    }
    public static String formatDateWithDuration(String startTime,int duration){
        // Here startTime goes through the long overload. A duration of 0 leaves out the suffix;
        // otherwise TimeUtils.getTime(duration) is appended after " ~ ".
        String start=TimeUtils.getDateToString(Long.parseLong(startTime), "yyyy年MM月dd日 HH:mm");
        if (duration!=0){
            start+=" ~ "+TimeUtils.getTime(duration);
        }
        return start;
    }
}
