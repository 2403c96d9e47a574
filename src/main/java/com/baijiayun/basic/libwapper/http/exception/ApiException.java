package com.baijiayun.basic.libwapper.http.exception;

/**
 * 请求失败的统一异常：服务端返回的非 200 状态，或者网络 / HTTP / 解析错误。
 * errorCode 为服务端的 status（或 HTTP 状态码），message 为给用户看的提示，
 * originMessage 为原始的错误信息。
 */
public class ApiException extends Exception {

    //给用户看的提示
    public String message;
    //服务端或异常的原始信息
    public String originMessage;

    private final int errorCode;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.errorCode = code;
        if (cause != null) {
            this.message = cause.getMessage();
            this.originMessage = cause.getMessage();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
