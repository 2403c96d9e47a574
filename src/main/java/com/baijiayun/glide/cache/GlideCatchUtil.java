/*
 * Reports the size of Glide's photo cache through a lazily created singleton: it adds up the sizes
 * of all files in the cache folder recursively and formats the total as B, KB or MB.
 */
package com.baijiayun.glide.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide 磁盘缓存的大小
 */
public class GlideCatchUtil {

    private static GlideCatchUtil sInstance;
    private final Context mContext;

    private GlideCatchUtil(Context context) {
        // Keeps the application context, so the singleton never holds the Context it was first
        // given.
        mContext = context.getApplicationContext();
    }

    public static synchronized GlideCatchUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GlideCatchUtil(context);
        }
        return sInstance;
    }

    /** 缓存大小，如 "1.25MB" */
    public String getCacheSize() {
        File dir = Glide.getPhotoCacheDir(mContext);
        // A missing cache folder counts as 0 and is shown as "0B".
        return formatSize(dir == null ? 0 : getFolderSize(dir));
    }

    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that cannot be listed; such folders add nothing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // For example, 1536 bytes gives "1.50KB"; Locale.US keeps a dot as the decimal
            // separator.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else {
            // For example, 3145728 bytes gives "3.00MB".
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
    }
}
