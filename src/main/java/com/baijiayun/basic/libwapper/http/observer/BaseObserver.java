/*
 * Splits Rx results into onSuccess or onFail: onNext checks the status of Result values, and
 * onError maps throwable types to ApiException codes and user messages.
 */
package com.baijiayun.basic.libwapper.http.observer;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 网络请求的观察者：成功走 onSuccess；服务端返回 status 不是 200 的 Result，
 * 或者请求出错（HTTP 错误、网络错误、解析错误），都转成 ApiException 走 onFail。
 * 注意：出错时 RxJava 不会再回调 onComplete。
 */
public abstract class BaseObserver<T> implements Observer<T> {

    //成功的状态码
    public static final int STATUS_SUCCESS = 200;
    //网络错误（没有 HTTP 状态码）
    public static final int ERROR_NETWORK = -1;
    //数据解析错误
    public static final int ERROR_PARSE = -2;
    //其它错误
    public static final int ERROR_UNKNOWN = -3;

    public abstract void onSuccess(T t);

    public abstract void onFail(ApiException e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Only Result values are checked, and any other type goes straight to onSuccess; a Result
        // whose status is not 200 fails with the server's status and message.
        if (t instanceof Result && ((Result) t).getStatus() != STATUS_SUCCESS) {
            Result result = (Result) t;
            // A null cause leaves both messages unset until they are filled from the result below.
            ApiException exception = new ApiException(null, result.getStatus());
            exception.message = result.getMsg();
            exception.originMessage = result.getMsg();
            onFail(exception);
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ApiException exception;
        // An ApiException raised upstream passes through unchanged, keeping its own code and
        // messages.
        if (e instanceof ApiException) {
            exception = (ApiException) e;
        } else if (e instanceof HttpException) {
            // The HTTP status becomes the error code, e.g. a 404 response gives code 404 and the
            // message "网络错误(404)".
            exception = new ApiException(e, ((HttpException) e).code());
            exception.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            // Connection failures and timeouts have no HTTP status, hence the negative code.
            exception = new ApiException(e, ERROR_NETWORK);
            exception.message = "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            exception = new ApiException(e, ERROR_PARSE);
            exception.message = "数据解析错误";
        } else {
            // For other errors the user message stays the throwable's own message, which may be
            // null.
            exception = new ApiException(e, ERROR_UNKNOWN);
        }
        onFail(exception);
    }
}
