package com.baijiahulian.player.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baijiahulian.common.networkv2.HttpException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类 Utils，提供通用的工具方法
 */
public class Utils {

    public static int getScreenWidthPixels(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeightPixels(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 将dp值转换为px值工具方法
     *
     * @param ctx 上下文
     * @param dp  以dp为单位的数值
     * @return 以px为单位的数值
     */
    public static int dip2px(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which is 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 将px值转换为dp值工具方法
     *
     * @param ctx 上下文
     * @param px  以px为单位的数值
     * @return 以dp为单位的数值
     */
    public static int px2dip(Context ctx, float px) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // 100 px at density 3 gives 33.33 + 0.5, truncated to 33 dp.
        return (int) (px / scale + 0.5f);
    }

    private static float mScreenDensity = 0.0f;

    public static float getScreenDensity(Context ctx) {
        // Cached on the first call, so later calls ignore ctx.
        if (mScreenDensity == 0.0f) {
            mScreenDensity = ctx.getResources().getDisplayMetrics().density;
        }
        return mScreenDensity;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;

    }

    public static String formatDuration(int seconds) {
        int absTimeInFormat = Math.abs(seconds);
        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as "01:02:05"; -75 gives
        // "- 01:15".
        int hours = absTimeInFormat / 3600;
        int minutes = (absTimeInFormat % 3600) / 60;
        int seconds1 = (absTimeInFormat % 3600) % 60 % 60;
        String formatTime;
        if (hours > 0) {
            formatTime = String.format("%02d:%02d:%02d", hours, minutes, seconds1);
        } else {
            formatTime = String.format("%02d:%02d", minutes, seconds1);
        }

        if (seconds < 0) {
            formatTime = "- " + formatTime;
        }

        return formatTime;
    }

    public static String formatDuration(int time, boolean showH) {
        int absTimeInFormat = Math.abs(time);
        int hours = absTimeInFormat / 3600;
        int minutes = (absTimeInFormat % 3600) / 60;
        int seconds = (absTimeInFormat % 3600) % 60 % 60;
        String formatTime;
        // showH forces the hour field, so 75 seconds gives "00:01:15".
        if (hours > 0 || showH) {
            formatTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatTime = String.format("%02d:%02d", minutes, seconds);
        }

        if (time < 0) {
            formatTime = "- " + formatTime;
        }

        return formatTime;
    }


    public static String decodeUrl(String videoPath) {

        String finalPath;
        if (null == videoPath
                || false == videoPath.startsWith("bjcloudvod://")) {
            return videoPath;
        }

        String keyPath = videoPath.substring("bjcloudvod://".length(), videoPath.length());
        try {

            // The rest is decoded by UrlCodec's decoder and read as ISO-8859-1, so each decoded
            // byte becomes one char.
            byte processPath[] = UrlCodec.getDecoder().decode(keyPath.getBytes("UTF-8"));
            String realPath = new String(processPath, "ISO8859-1");
            char[] pathChars = realPath.toCharArray();
            // The first char only sets the step; an empty decoded value throws here and falls
            // through to the catch.
            byte rationCount = (byte) (pathChars[0] % 8);

            StringBuilder builder = new StringBuilder();
            /* the first char only seeds the key and is not part of the output */
            for (int i = 0, len = pathChars.length - 1; i < len; i++) {
                // Char i+1 is lowered by (i % 4) * step + i % 3 + 1; with step 5, i from 0 to 3
                // subtracts 1, 7, 13 and 16.
                char newChar = (char) (pathChars[i + 1] - ((i % 4) * rationCount + i % 3 + 1));
                builder.append(newChar);
            }

            finalPath = builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the input as given.
            finalPath = videoPath;
        }

        return finalPath;

    }

    public static void simpleUnEncryptFile(String realPath) {
        File file = new File(realPath);
        if (!file.exists()) {
            return;
        }
        try {

            final int HEAD_LEN = 64;
            byte[] head = new byte[HEAD_LEN];
            RandomAccessFile reader = new RandomAccessFile(file, "rw");
            try {
            reader.read(head);
            for (int i = 0; i < HEAD_LEN; i++) {
                // XOR with 0xFF flips every bit of the first 64 bytes in place, so calling this
                // twice restores the file.
                head[i] = (byte) (head[i] ^ 0xFF);
            }
            reader.seek(0);
            reader.write(head);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static String getVideoDefinitionFromInt(int value) {
        switch (value) {
            case 0:
                return "low";
            case 1:
                return "high";
            case 2:
                return "superHD";
            case 3:
                return "720p";
            case 4:
                return "1080p";
            case 5:
                return "audio";
        }
        // Any value outside 0 to 5 is named "high".
        return "high";
    }

    // 未知名称按 "high"(1) 处理
    public static int getVideoDefinitionFromString(String name) {
        int ret = 1;
        // Null or empty names keep the default of 1.
        if (!TextUtils.isEmpty(name)) {
            // Matching is case-sensitive, so "Audio" also yields 1.
            switch (name) {
                case "audio":
                    ret = 5;
                    break;
                case "low":
                    ret = 0;
                    break;
                case "superHD":
                    ret = 2;
                    break;
                case "720p":
                    ret = 3;
                    break;
                case "1080p":
                    ret = 4;
                    break;
                case "high":
                default:
                    break;
            }
        }
        return ret;
    }

    public static String encodeHeadInfo(String str) {
        StringBuffer sb = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            // Printable ASCII from 32 to 126 is kept; every other UTF-16 unit, each half of a
            // surrogate pair included, becomes a backslash, "u" and four lowercase hex digits.
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static HttpException convertException(Throwable e) {
        HttpException exception;
        if (e instanceof HttpException) {
            HttpException originException = (HttpException) e;
            // A timeout keeps its code but gets a fixed Chinese message asking the user to check
            // the network connection.
            if (originException.getCode() == ErrorCodes.timeoutErrorCode) {
                exception = new HttpException(ErrorCodes.timeoutErrorCode, "连接超时，请检查网络连接");
            } else {
                exception = new HttpException(originException.getCode(), originException.getMessage());
            }
        } else {
            // Anything that is not an HttpException becomes code -4 with the throwable's own
            // message.
            exception = new HttpException(-4, e.getMessage());

        }
        return exception;
    }

    public static String replaceIllegalChar(String string) {
        // Keeps only CJK characters U+4E00 to U+9FA5, ASCII letters, digits and underscore, so "a
        // b-1中" becomes "ab1中".
        Pattern pattern = Pattern.compile("[^\\u4E00-\\u9FA5A-Za-z0-9_]");
        Matcher matcher = pattern.matcher(string);
        return matcher.replaceAll("");
    }

    /**
     * 判断activity是否已销毁
     *
     * @param activity 待判断的activity
     * @return true:已销毁，false:未销毁
     */
    public static boolean isActivityDestroyed(@NonNull Activity activity) {
        // Below API 17 it always reports not destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        } else {
            return false;
        }
    }
}
