package com.baijiayun.download;

import c.x;

import com.baijiahulian.common.networkv2.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    private static x sInstance;

    public synchronized static x getInstance() {
        if (sInstance == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null);
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            sInstance = new x.a_2()
                    .a(interceptor)
                    .a(10000L, TimeUnit.MILLISECONDS)
                    .b(30000L, TimeUnit.MILLISECONDS)
                    .c(10000L, TimeUnit.MILLISECONDS)
                    .a();
        }
        return sInstance;
    }
}
