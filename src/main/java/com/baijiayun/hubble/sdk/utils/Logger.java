/*
 * Static wrapper over android.util.Log with one shared threshold, set by setDebug. Each d, i or e
 * call prints only when its LogLevel value is at least the threshold's value. The one-argument
 * forms use the fixed tag. The default threshold is error, so e calls pass by default; whether d
 * and i pass depends on LogLevel's values.
 */
package com.baijiayun.hubble.sdk.utils;

import android.util.Log;

import com.baijiayun.hubble.sdk.model.LogLevel;

public class Logger {

    private static String DEFAULT_TAG = "HubbleStatisticsSDK";
    private static LogLevel DEBUG_LEVEL = LogLevel.error;

    public static void setDebug(LogLevel level) {
        DEBUG_LEVEL = level;
    }

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        if (LogLevel.debug.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.d(tag, message);
        }
    }

    public static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    public static void i(String tag, String message) {
        if (LogLevel.info.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.i(tag, message);
        }
    }

    public static void e(String message) {
        e(DEFAULT_TAG, message);
    }

    public static void e(String tag, String message) {
        if (LogLevel.error.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.e(tag, message);
        }
    }
}
