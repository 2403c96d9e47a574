/*
 * Sends log text through the orhanobut Logger library. The constructor registers an
 * AndroidLogAdapter with the given tag, a pretty format, no thread info and no method lines.
 * log(priority, tag, msg, tr) merges the message with the stack trace. log(priority, tag, msg)
 * cuts the text into 4000-character chunks. logSub passes each chunk to the library call that
 * matches the Android priority.
 */
package com.baijiayun.logger.log;

import android.support.annotation.NonNull;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FormatLogger implements ILogger {
    private static final int MAX_LOG_LENGTH = 4000;

    public FormatLogger(String tag) {
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(0).methodOffset(7).tag(tag).build()));
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        String useMsg = msg;
        if (useMsg != null && useMsg.length() == 0) {
            useMsg = null;
        }
        if (useMsg == null) {
            if (tr == null) {
                return;
            }
            useMsg = getStackTraceString(tr);
        } else if (tr != null) {
            useMsg = useMsg + "\n" + getStackTraceString(tr);
        }
        log(priority, tag, useMsg);
    }

    public void log(int priority, String tag, Throwable tr) {

    }

    private String getStackTraceString(Throwable tr) {
        final StringWriter sw = new StringWriter(256);
        final PrintWriter pw = new PrintWriter(sw, false);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * msg must not be null. Example: 9000 characters gives parts 2, so chunks 0–4000 and 4000–8000
     * go out, then the remainder 8000–9000. With exactly 8000 characters the last chunk is empty.
     */
    public void log(int priority, String tag, String msg) {
        int parts = msg.length() / MAX_LOG_LENGTH;
        if (parts > 0) {
            int index = 0;
            for (int i = 0; i < parts; i++) {
                int end = index + MAX_LOG_LENGTH;
                logSub(priority, tag, msg.substring(index, end));
                index = end;
            }
            logSub(priority, tag, msg.substring(index, msg.length()));
            return;
        }
        logSub(priority, tag, msg);
    }

    private void logSub(int priority, @NonNull String tag, @NonNull String msg) {
        // Here Logger is the imported library class, because the single-type import shadows the
        // same-package Logger. t sets the tag for the following call.
        Logger.t(tag);
        switch (priority) {
            case Log.DEBUG:
                Logger.d(msg);
                break;
            case Log.VERBOSE:
                Logger.v(msg);
                break;
            case Log.WARN:
                Logger.w(msg);
                break;
            case Log.ERROR:
                Logger.e(msg, new Object[0]);
                break;
            case Log.INFO:
                Logger.i(msg);
                break;
            case Log.ASSERT:
                Logger.wtf(msg);
                break;
            default:
                Logger.v(msg);
                break;
        }
    }
}
