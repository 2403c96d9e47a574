/*
 * Holds one shared OkHttpClient and the context passed to init, and offers helpers that name and
 * delete downloaded files. getNetFileName tries the Content-Disposition filename, then the last
 * URL segment, then a fixed placeholder, strips any directory part and adds the "bj_" prefix.
 */
package com.baijiahulian.downloader;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.File;

/**
 * 单例
 *
 * @hide
 * @deprecated
 */
@Deprecated
public class DownloadClient {
    private static OkHttpClient sInstance;
    private static Context context;

    private DownloadClient() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static synchronized OkHttpClient getInstance() {
        // Created lazily on the first call; synchronized keeps concurrent first calls from
        // creating two clients.
        if (sInstance == null) {
            sInstance = new OkHttpClient();
        }
        return sInstance;
    }

    public static void init(Context context) {
        DownloadClient.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getNetFileName(Response response, String downloadUrl) {
        String fileName = getHeaderFileName(response);
        if (fileName != null) {
            fileName = stripDirectories(fileName);
        }
        // An empty result from a source, for instance a bare ".", falls through to the next
        // source.
        if (TextUtils.isEmpty(fileName)) {
            fileName = getUrlFileName(downloadUrl);
            if (fileName != null) {
                fileName = stripDirectories(fileName);
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "nofilename";
        }
        return "bj_" + fileName;
    }

    private static String stripDirectories(String name) {
        // Handles both separators, e.g. "..\x.mp4" gives "x.mp4"; a name that is only "." or ".."
        // becomes empty, so the caller falls back.
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(sep + 1).trim();
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    private static String getHeaderFileName(Response response) {
        String dispositionHeader = response.header("Content-Disposition");
        if (dispositionHeader != null) {
            String splitter = "filename=";
            int index = dispositionHeader.indexOf(splitter);
            if (index != -1) {
                // Takes everything after "filename=" and drops the quotes, e.g. attachment;
                // filename="v.mp4" gives v.mp4.
                return dispositionHeader.substring(index + splitter.length(),
                    dispositionHeader.length()).replaceAll("\"", "");
            }
        }
        return null;
    }

    private static String getUrlFileName(String url) {
        String fileName = null;
        int charIndex = url.lastIndexOf('?');
        if (charIndex > 1) {
            fileName = url.substring(url.lastIndexOf('/') + 1, charIndex);
        } else {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        return fileName;
    }

    /**
     * 先重命名再删除文件
     *
     * @param srcPath 文件路径
     * @return 删除结果
     */
    public static boolean deleteFile(String srcPath) {
        // An empty path or a missing file counts as success; a directory returns false and is left
        // untouched.
        boolean isSuccess = true;
        if (!TextUtils.isEmpty(srcPath)) {
            File file = new File(srcPath);
            if (file.exists()) {
                if (file.isFile()) {
                    // The file is renamed to its path with the millisecond clock appended; if that
                    // rename fails, the new path does not exist, so delete returns false and the
                    // original file stays.
                    File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
                    file.renameTo(to);
                    isSuccess = to.delete();
                } else {
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }
}
