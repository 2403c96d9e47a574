/*
 * Builds and caches one Retrofit stack: an OkHttp client with 30-second timeouts and a token
 * interceptor, a Gson converter, and an RxJava2 call adapter. The instance is built from the
 * static base URL, so setBaseUrl must run before the first getInstance; setBaseUrl also drops the
 * cached instance so the next call rebuilds it. Callers get API interfaces from getService and run
 * the resulting Observables through commonRequest. That method fires BJYNetObserver's pre-request
 * hook, then subscribes on the io scheduler and delivers results on the main thread.
 */
package com.baijiayun.basic.libwapper.http;

import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：Retrofit + OkHttp + RxJava2 + Gson。
 * <p>
 * 服务器地址不写死在代码里：Application 启动时从配置读取（系统属性或字符串资源）后调用
 * {@link #setBaseUrl(String)} 设置，例如 {@code HttpManager.setBaseUrl("http://127.0.0.1:8080")}。
 * 地址不带结尾的 "/"：接口路径是相对路径（"api/..."），网页地址由 getBaseUrl() + "/api/..." 拼出。
 * <p>
 * 已登录时每个请求带上请求头 {@value #HEADER_TOKEN}，值为用户的 token（UserLoginBean.getUserToken()）。
 */
public class HttpManager {

    public static final String HEADER_TOKEN = "token";

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Read by getInstance when it builds; stored without a trailing slash.
     */
    private static String sBaseUrl;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HttpManager sInstance;

    private final String mBaseUrl;
    private final Retrofit mRetrofit;

    /**
     * 设置服务器地址（如 "http://127.0.0.1:8080"），之后的 getInstance() 使用新地址。
     */
    public static synchronized void setBaseUrl(String baseUrl) {
        // Strips every trailing slash, so a value ending in two slashes loses both and the
        // constructor can add exactly one.
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        sBaseUrl = baseUrl;
        // The next getInstance rebuilds with the new URL; services already obtained from the old
        // instance keep using the old one.
        sInstance = null;
    }

    public static HttpManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    // If setBaseUrl was never called, sBaseUrl is null, the constructor passes the
                    // string "null/" to Retrofit, and Retrofit's baseUrl throws
                    // IllegalArgumentException.
                    sInstance = new HttpManager(sBaseUrl);
                }
            }
        }
        return sInstance;
    }

    private HttpManager(String baseUrl) {
        mBaseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        // Retrofit requires a base URL ending in '/', and relative API paths resolve beneath it.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public <T> T getService(Class<T> apiInterface) {
        // Creates a new service proxy on every call.
        return mRetrofit.create(apiInterface);
    }

    /**
     * 发起请求：在 io 线程订阅，在主线程回调。BJYNetObserver 会先收到 onPreRequest。
     * 参数不带泛型：调用方有以原始类型 Observable&lt;Result&gt; 配 BJYNetObserver&lt;Result&lt;X&gt;&gt; 的写法。
     */
    @SuppressWarnings("unchecked")
    public void commonRequest(Observable observable, Observer observer) {
        // onPreRequest runs on the calling thread before subscription, so it must be called from
        // the main thread if it touches views.
        if (observer instanceof BJYNetObserver) {
            ((BJYNetObserver) observer).onPreRequest();
        }
        // Disposal is left to the observer, which receives the Disposable in onSubscribe.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 已登录时给请求加上用户 token。
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            UserLoginBean userInfo = AppUserInfoHelper.getInstance().getUserInfo();
            // Without user info or a token the request goes out unchanged; header() replaces any
            // existing token header rather than adding a second one.
            if (userInfo != null && userInfo.getUserToken() != null) {
                request = request.newBuilder()
                        .header(HEADER_TOKEN, userInfo.getUserToken())
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
