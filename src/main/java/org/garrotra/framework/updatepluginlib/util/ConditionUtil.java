package org.garrotra.framework.updatepluginlib.util;

/**
 * Whether an update is ready: the new version's APK has been downloaded and waits to be
 * installed. Set by the update download, read by the update conditions.
 */
public class ConditionUtil {
    private static volatile boolean ready;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        ConditionUtil.ready = ready;
    }
}
