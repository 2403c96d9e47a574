/*
 * Stores the application context and a private SharedPreferences file, hands the context to the
 * download client, and keeps a persistent random id that is passed to AdReporter. init must run
 * before setCurUserDBName or getCurUserDBName, because both read the static context directly.
 * getUUID alone copes with a missing context, by returning an empty string.
 */
package com.baijiahulian;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baijiahulian.downloader.DownloadClient;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.db.DownloadDBManager;
import com.baijiahulian.player.playerview.PlayerConstants;
import com.baijiahulian.player.playerview.report.AdReporter;

public class BJVideoPlayerSDK {

    private static final String SP_NAME = "sp_bj_video_player";
    private static final String SP_KEY_CUR_USER_DB_INFO = "sp_key_cur_user_info";
    private static final String SP_KEY_HAS_UUID = "sp_key_has_uuid";
    private static final String SP_KEY_UUID = "sp_key_uuid";

    private static BJVideoPlayerSDK INSTANCE;
    private SharedPreferences sp;
    /**
     * Static, so init sets it once and every instance's preference lookups read it.
     */
    private static Context context;

    public static BJVideoPlayerSDK getInstance() {
        if (INSTANCE == null) {
            return new BJVideoPlayerSDK();
        }
        return INSTANCE;
    }

    /**
     * sdk入口 需要传application上下文
     *
     * @param context application context
     */
    public void init(Application context) {
        BJVideoPlayerSDK.context = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // context and sp must both be set before getUUID runs, since getUUID reads or creates the
        // stored id through sp.
        initDownload();
        getUUID();
    }

    /**
     * Writes a global static, so the new URL applies to every later reader of
     * PlayerConstants.BASE_URL.
     */
    public void setBaseUrl(String url) {
        PlayerConstants.BASE_URL = url;
    }

    /**
     * 初始化下载器
     */
    private void initDownload() {
        DownloadClient.init(context);
    }

    /**
     * 设置使用下载db的用户信息
     *
     * @param name 需要以“.db”结尾
     */
    public void setCurUserDBName(String name) {
        // A null or empty name, or one such as "user1" that lacks the ".db" suffix, throws before
        // anything is written; "user1.db" is stored.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalStateException("db name cannot be empty");
        }
        if (!name.endsWith(".db")) {
            throw new IllegalStateException("db name should end with \".db\"");
        }
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_KEY_CUR_USER_DB_INFO, name);
        editor.apply();
    }

    /**
     * 获取使用当前下载db的用户信息
     */
    public String getCurUserDBName() {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Falls back to the default name until setCurUserDBName has stored one.
        return sp.getString(SP_KEY_CUR_USER_DB_INFO, "bj_v_downloader.db");
    }

    /**
     * 释放下载client的资源
     */
    public void releaseDownloadClient() {
        // Only clears the static references held by the three download classes; nothing here
        // closes or stops them.
        VideoDownloadService.DOWNLOAD_MANAGER = null;
        VideoDownloadManager.mInstance = null;
        DownloadDBManager.INSTANCE = null;
    }

    /**
     * 获取uuid
     *
     * @return uuid
     */
    public String getUUID() {
        String uuid = "";
        if (sp == null) {
            if (context == null) {
                return uuid;
            }
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // The flag records that an id was written, so the first call generates and saves one and
        // later calls return the same stored value.
        if (sp.getBoolean(SP_KEY_HAS_UUID, false)) {
            AdReporter.setUuid(sp.getString(SP_KEY_UUID, ""));
            uuid = sp.getString(SP_KEY_UUID, "");
        } else {
            uuid = generateUUID();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SP_KEY_UUID, uuid);
            editor.putBoolean(SP_KEY_HAS_UUID, true);
            editor.apply();
            AdReporter.setUuid(uuid);
        }
        return uuid;
    }

    /**
     * 生成一个随机的uuid
     */
    private String generateUUID() {
        StringBuilder buf = new StringBuilder();
        // seed() returns a String, so + concatenates here; the result has groups of 8, 4, 4, 4 and
        // 12 hex digits, 36 characters in all.
        buf.append(seed() + seed()).append("-");
        buf.append(seed()).append("-");
        buf.append(seed()).append("-");
        buf.append(seed()).append("-");
        buf.append(seed() + seed() + seed());
        return buf.toString();
    }

    private String seed() {
        // (1 + r) * 0x10000 lies in [0x10000, 0x20000), so the hex string has five digits and
        // starts with 1; dropping that digit leaves four digits with leading zeros kept, e.g. r =
        // 0.5 gives 0x18000, "18000", "8000".
        return Integer.toHexString((int) ((1 + Math.random()) * 0x10000)).substring(1);
    }
}
