/*
 * Builds a Uri that other apps can open: a FileProvider content Uri from API 24 and a plain file
 * Uri below that. setIntentDataAndType also sets it on an intent with the matching grant flags.
 */
package com.baijiayun.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 起不能把 file:// Uri 交给别的应用，改用 FileProvider 的 content:// Uri。
 * 清单里需声明 authority 为 "包名.fileprovider" 的 FileProvider。
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; it must match the provider
            // in the manifest, or FileProvider throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getUriForFile(context, file), type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grant flags are added only for content Uris, since file Uris need none; write access
            // is added only when writeAble is true.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }
}
