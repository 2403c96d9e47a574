/*
 * Holds the application context in a static field; getContext returns null until init has run, so
 * init must come first.
 */
package com.baijiayun.basic.utils;

import android.app.Application;
import android.content.Context;

/**
 * 保存 Application 的 Context，由 Application 启动时 init
 */
public class AppUtils {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
