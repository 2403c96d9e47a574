/*
 * Static switch for the engine's internal logging through java.util.logging; messages are dropped
 * until setEnable(true) is called.
 */
package com.ixtavan.player.sae;

import java.util.logging.Logger;

/**
 * 框架内部日志。
 */
public class SAELogger {

    private static boolean isEnable = false;

    private static Logger getLogger() {
        return Logger.getLogger("SAEngine");
    }

    public static void log(String message) {
        if (isEnable) {
            getLogger().info(message == null ? "" : message);
        }
    }

    public static void setEnable(boolean enable) {
        isEnable = enable;
    }
}
