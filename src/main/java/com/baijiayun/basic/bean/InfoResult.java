package com.baijiayun.basic.bean;

/**
 * 内容放在 info 字段里的返回格式：{"status":200,"msg":"...","info":{...}}。
 * 继承 Result 以便 status / msg 按统一方式处理。
 */
public class InfoResult<T> extends Result<Object> {

    private T info;

    public T getInfo() {
        return info;
    }
}
