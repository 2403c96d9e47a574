/*
 * Contract for a log sink: priority, tag, message, optional throwable.
 */
package com.baijiayun.logger.log;

public interface ILogger {
    void log(int priority, String tag, String message, Throwable t);
}
