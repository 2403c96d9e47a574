/*
 * Stateless helpers for the playback player: definition names map to codes 0 to 4, which
 * hasThisDefinition then checks against a VideoItem. The remaining helpers build a user-agent
 * string, escape header text, hash strings with MD5, convert failures to LPError, deliver errors
 * to live subscribers and delete files recursively.
 */
package com.ixtavan.player.playback.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.player.bean.VideoItem;

import okio.ByteString;

import rx.Subscriber;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PBUtils {

    // definitions: 0 low, 1 high, 2 superHD, 3 720p, 4 1080p
    public static int getVideoDefinitionFromString(String value) {
        // Empty, null or unrecognized names fall back to 1, the same as "high"; the match is
        // case-sensitive, so "Low" also gives 1.
        int definition = 1;
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "low":
                    definition = 0;
                    break;
                case "high":
                    definition = 1;
                    break;
                case "superHD":
                    definition = 2;
                    break;
                case "720p":
                    definition = 3;
                    break;
                case "1080p":
                    definition = 4;
                    break;
            }
        }
        return definition;
    }

    public static String getUAString(Context context) {
        // Produces brand and model run together, then "-android-", the OS release and "|". Package
        // name and version name follow, run together, then "|BJVideoPlayBack" and a fixed version;
        // if the package lookup fails the text ends right after the first "|".
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(Build.BRAND);
            sb.append(Build.MODEL);
            sb.append("-android-");
            sb.append(Build.VERSION.RELEASE);
            sb.append("|");
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            sb.append(info.packageName);
            sb.append(info.versionName);
            sb.append("|BJVideoPlayBack");
            sb.append("1.4.2");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns false for a null playInfo or a code outside 0 to 4; a null videoItem throws
     * NullPointerException.
     */
    public static boolean hasThisDefinition(VideoItem videoItem, int definition) {
        if (videoItem.playInfo != null) {
            switch (definition) {
                case 0:
                    if (videoItem.playInfo.low != null) {
                        return true;
                    }
                    break;
                case 1:
                    if (videoItem.playInfo.high != null) {
                        return true;
                    }
                    break;
                case 2:
                    if (videoItem.playInfo.superHD != null) {
                        return true;
                    }
                    break;
                case 3:
                    if (videoItem.playInfo._720p != null) {
                        return true;
                    }
                    break;
                case 4:
                    if (videoItem.playInfo._1080p != null) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    public static String encodeHeadInfo(String headInfo) {

        StringBuffer sb = new StringBuffer();
        int length = headInfo.length();

        for (int i = 0; i < length; i++) {

            int asciiCode = headInfo.charAt(i);
            if ((asciiCode > 31) && (asciiCode < 127)) // 不是中文
            {
                sb.append(headInfo.charAt(i));
            } else // 是中文或其他字符
            {
                sb.append(String.format("\\u%04x", (int) headInfo.charAt(i)));
            }
        }
        return sb.toString();
    }

    public static String md5Hex(String signString) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // okio hex-encodes all 16 digest bytes, so the result always has 32 lowercase
            // characters, leading zeros included.
            String s = ByteString.of(digest.digest(signString.getBytes("UTF-8"))).hex();
            return s;

        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // Every Java platform must support both UTF-8 and MD5, so either exception becomes an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    public static LPError convertException(Throwable throwable) {
        LPError error;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // Code -1 gets a fixed message about a connection timeout; other HTTP codes keep the
            // exception's code and message, and non-HTTP throwables go to LPError.getNewError.
            if (httpException.getCode() == -1) {
                error = new LPError(-1L, "连接超时，请检查网络连接");
            } else {
                error = new LPError(httpException.getCode(), httpException.getMessage());
            }
        } else {
            error = LPError.getNewError(throwable);
        }
        return error;
    }


    public static void onError(Subscriber subscriber, Throwable throwable) {
        // Skips delivery once the subscriber has unsubscribed, so a late failure is dropped.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(throwable);
        }
    }

    public static void deleteFile(File path) {
        // Children are removed depth-first before their directory, since File.delete fails on a
        // non-empty directory; delete results are ignored.
        if (path.isDirectory()) {
            for (File f : path.listFiles()) {
                deleteFile(f);
            }
            path.delete();
        }else if (path.exists()){
            path.delete();
        }

    }

}
