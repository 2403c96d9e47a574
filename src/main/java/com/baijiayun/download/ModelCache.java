/*
 * Process-wide string store backed by DiskCacheV2, used to save and load model lists as Gson JSON.
 * A read or write takes effect only after open succeeds. Until then, or after open fails, reads
 * return empty and writes return false.
 */
package com.baijiayun.download;

import android.text.TextUtils;

import com.baijiahulian.common.cache.disk.DiskCacheV2;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModelCache {
    private static volatile ModelCache instance;
    private DiskCacheV2 diskCache;

    private ModelCache() {
        GsonHelper.initGson();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static ModelCache getInstance() {
        if (instance == null) {
            synchronized (ModelCache.class) {
                if (instance == null) {
                    instance = new ModelCache();
                }
            }
        }
        return instance;
    }

    /**
     * 打开缓存到指定路径
     *
     * @param path 数据存储路径
     */
    public synchronized void open(String path) {
        try {
            if (diskCache != null) {
                diskCache.close();
            }
            File file = new File(path);
            // mkdir creates only the last directory level.
            file.mkdir();
            // Size cap of 50 * 1024 * 1024 = 52,428,800 bytes.
            diskCache = DiskCacheV2.create(file, 20180115, 50 * 1024 * 1024L);
        } catch (IOException e) {
            diskCache = null;
            e.printStackTrace();
        }
    }


    public synchronized String getString(String key) {
        return diskCache == null ? "" : diskCache.getString(key);
    }

    public synchronized boolean put(String key, String value) {
        return diskCache != null && diskCache.put(key, value);
    }

    public <T> boolean putModelList(String key, List<T> value) {
        return put(key, GsonHelper.toJson(value));
    }

    public synchronized <T> List<T> getModelList(String key, TypeToken<List<T>> typeToken) {
        String json = getString(key);
        // A null or empty string yields a new empty CopyOnWriteArrayList instead of null.
        return TextUtils.isEmpty(json) ? new CopyOnWriteArrayList<T>() :
                (List<T>) GsonHelper.fromJson(json, typeToken.getType());
    }
}
