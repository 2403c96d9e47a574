/*
 * Resolves a path for a named subfolder in app-specific external storage; AppUpdater uses it for
 * downloaded APKs.
 */
package www.baijiayun.module_common.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

public class StorageDirs {
    @Nullable
    private static String resolveStorageDir(Context context, String dirName) {
        String dir = null;
        File externalDir = context.getExternalFilesDir(dirName);
        if (externalDir != null) {
            dir = externalDir.getAbsolutePath();
        }
        // If getExternalFilesDir gave nothing, the same app-specific path is built by hand when
        // external storage is mounted; otherwise the result stays null.
        if (TextUtils.isEmpty(dir) && "mounted".equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/files/" + dirName;
        }
        return dir;
    }

    public static String getApkDir(Context context) {
        return resolveStorageDir(context, "Apks");
    }
}
