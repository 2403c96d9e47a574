/*
 * A static facade that checks a debug flag and a minimum priority, then forwards accepted calls to
 * a replaceable ILogger, which defaults to a FormatLogger. All state is static and shared: the
 * sink, the default tag, the flag and the threshold. By default nothing is logged, because
 * sIsDebug is false and the threshold 10 is above every Android level from VERBOSE (2) to ASSERT
 * (7). The plain methods use sTag, and the Tag variants take the caller's tag.
 */
package com.baijiayun.logger.log;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

public final class Logger {
    private static final String DEFAULT_LOG_TAG = "[zywx]";
    /**
     * 10 is above ASSERT (7), so every level is filtered out; 0 is below VERBOSE (2), so every
     * level passes.
     */
    private static final int MAX_LOG_PRIORITY = 10;
    public static final int MIN_LOG_PRIORITY = 0;

    /**
     * Built at class load. Its adapter keeps the default tag, while each call still passes its own
     * tag.
     */
    private static ILogger sILogger = new FormatLogger(DEFAULT_LOG_TAG);
    private static String sTag = DEFAULT_LOG_TAG;
    private static boolean sIsDebug = false;
    private static int sLogPriority = MAX_LOG_PRIORITY;

    public static void setLogger(@NonNull ILogger logger) {
        sILogger = logger;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void setDebug(boolean debug) {
        sIsDebug = debug;
    }

    /**
     * This is a minimum level, and it has effect only while sIsDebug is true.
     */
    public static void setPriority(int priority) {
        sLogPriority = priority;
    }

    /**
     * debug(true) becomes debug("[zywx]"), which enables all levels; debug(false) becomes
     * debug(""), which disables logging.
     */
    public static void debug(boolean debug) {
        if (debug) {
            debug(DEFAULT_LOG_TAG);
        } else {
            debug("");
        }
    }

    /**
     * A non-empty tag turns debug on, lowers the threshold to 0 and becomes sTag. An empty or null
     * tag turns debug off, restores the threshold to 10 and clears the tag.
     */
    public static void debug(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            setDebug(true);
            setPriority(MIN_LOG_PRIORITY);
            setTag(tag);
        } else {
            setDebug(false);
            setPriority(MAX_LOG_PRIORITY);
            setTag("");
        }
    }

    public static void v(String message) {
        if (enableLog(Log.VERBOSE)) {
            sILogger.log(Log.VERBOSE, sTag, message, null);
        }
    }

    public static void vTag(String loggerTag, String message) {
        if (enableLog(Log.VERBOSE)) {
            sILogger.log(Log.VERBOSE, loggerTag, message, null);
        }
    }

    public static void d(String message) {
        if (enableLog(Log.DEBUG)) {
            sILogger.log(Log.DEBUG, sTag, message, null);
        }
    }

    public static void dTag(String loggerTag, String message) {
        if (enableLog(Log.DEBUG)) {
            sILogger.log(Log.DEBUG, loggerTag, message, null);
        }
    }

    public static void i(String message) {
        if (enableLog(Log.INFO)) {
            sILogger.log(Log.INFO, sTag, message, null);
        }
    }

    public static void iTag(String loggerTag, String message) {
        if (enableLog(Log.INFO)) {
            sILogger.log(Log.INFO, loggerTag, message, null);
        }
    }

    public static void w(String message) {
        if (enableLog(Log.WARN)) {
            sILogger.log(Log.WARN, sTag, message, null);
        }
    }

    public static void wTag(String loggerTag, String message) {
        if (enableLog(Log.WARN)) {
            sILogger.log(Log.WARN, loggerTag, message, null);
        }
    }

    public static void e(String message) {
        if (enableLog(Log.ERROR)) {
            sILogger.log(Log.ERROR, sTag, message, null);
        }
    }

    public static void eTag(String loggerTag, String message) {
        if (enableLog(Log.ERROR)) {
            sILogger.log(Log.ERROR, loggerTag, message, null);
        }
    }

    /**
     * A null message makes FormatLogger log only the stack trace.
     */
    public static void e(Throwable tr) {
        if (enableLog(Log.ERROR)) {
            sILogger.log(Log.ERROR, sTag, null, tr);
        }
    }

    public static void eTag(String loggerTag, Throwable tr) {
        if (enableLog(Log.ERROR)) {
            sILogger.log(Log.ERROR, loggerTag, null, tr);
        }
    }

    public static void e(String message, Throwable tr) {
        if (enableLog(Log.ERROR)) {
            sILogger.log(Log.ERROR, sTag, message, tr);
        }
    }

    public static void eTag(String loggerTag, String message, Throwable tr) {
        if (enableLog(Log.ERROR)) {
            sILogger.log(Log.ERROR, loggerTag, message, tr);
        }
    }

    public static void wtf(String message) {
        if (enableLog(Log.ASSERT)) {
            sILogger.log(Log.ASSERT, sTag, message, null);
        }
    }

    public static void wtfTag(String loggerTag, String message) {
        if (enableLog(Log.ASSERT)) {
            sILogger.log(Log.ASSERT, loggerTag, message, null);
        }
    }

    /**
     * Example: after debug(true) the threshold is 0, so DEBUG (3) passes. After
     * setPriority(Log.WARN) the threshold is 5, so d (3) is dropped and e (6) still logs.
     */
    private static boolean enableLog(int priority) {
        return sILogger != null && sIsDebug && priority >= sLogPriority;
    }
}
