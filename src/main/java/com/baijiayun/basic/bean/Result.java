/*
 * Generic holder for the status, message and payload of a response, each with a getter and setter.
 */
package com.baijiayun.basic.bean;

/**
 * 服务端统一返回格式：{"status":200,"msg":"...","data":...}，status 为 200 表示成功。
 */
public class Result<T> {

    private int status;
    private String msg;
    /**
     * Its type comes from the caller's type argument, e.g. Result<CouponBean>.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
