/*
 * Checks the format of 11-digit mobile numbers and reads a per-device identifier from system
 * settings.
 */
package com.baijiayun.basic.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * A leading 1, then a digit from 3 to 9, then nine more digits: 13800000000 matches, while
     * 12800000000 and 1380000000 do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static PhoneUtils newInstance() {
        return new PhoneUtils();
    }

    /** 是否为 11 位手机号 */
    public boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 设备标识。Android 10 起普通应用读不到 IMEI，这里用 ANDROID_ID。
     */
    public String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
