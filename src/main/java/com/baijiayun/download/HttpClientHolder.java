/*
 * Lazily builds one OkHttpClient under the class lock and returns that same instance to every
 * caller.
 */
package com.baijiayun.download;

import okhttp3.OkHttpClient;

import com.baijiahulian.common.networkv2.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    private static OkHttpClient sInstance;

    /**
     * Uses BASIC logging, 10 s connect and write timeouts, and a 30 s read timeout that bounds
     * each stalled read of a download body.
     */
    public synchronized static OkHttpClient getInstance() {
        if (sInstance == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null);
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            sInstance = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sInstance;
    }
}
