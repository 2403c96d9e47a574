/*
 * Wraps android.util.Log so that nothing is logged unless LOG_OPEN is true; the one-argument forms
 * use the tag "bjy_log".
 */
package com.baijiahulian.player.utils;

import android.util.Log;

/**
 * 用于LOG工具类
 */
public class BJLog {

    private static final String TAG = "bjy_log";
    /**
     * Static and mutable, so setting it once enables logging for every caller.
     */
    public static boolean LOG_OPEN = false;


    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (LOG_OPEN) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        if (LOG_OPEN) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if (LOG_OPEN) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String tag, String message) {
        if (LOG_OPEN) {
            Log.i(tag, message);
        }
    }
}
