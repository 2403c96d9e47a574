/*
 * Starts an activity of the given class from a Context, optionally adding string extras.
 */
package com.baijiayun.basic.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ToActivityUtil {

    public static ToActivityUtil newInsance() {
        return new ToActivityUtil();
    }

    public void toNextActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** @param extras 每项为 {key, value} */
    public void toNextActivity(Context context, Class<?> cls, String[][] extras) {
        Intent intent = new Intent(context, cls);
        for (String[] extra : extras) {
            // Each row needs at least two entries. Values are put as String extras, so the target
            // reads them with getStringExtra.
            intent.putExtra(extra[0], extra[1]);
        }
        context.startActivity(intent);
    }
}
