/*
 * Looks up a localized title for a numeric notice type from the module's string resources, using
 * the given Context. It keeps no state.
 */
package com.baijiayun.sikaole.module_public.helper;

import android.content.Context;

import com.baijiayun.sikaole.module_public.R;

public class NoticeHelper {
    public static String getNoticeTitle(Context context, int noticeType){
        // Any type other than 0, 1 or 2 reaches the default branch and leaves this initial value,
        // so callers get an empty title rather than an exception.
        String title = "";
        switch (noticeType) {
            case 0:
                title = context.getString(R.string.public_course_notice);
                break;
            case 1:
                title = context.getString(R.string.public_system_notice);
                break;
            case 2:
                title = context.getString(R.string.public_order_notice);
                break;
                default:
                    break;
        }
        return title;
    }
}
