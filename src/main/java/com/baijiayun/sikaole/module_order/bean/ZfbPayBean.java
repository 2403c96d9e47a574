/*
 * Holds the signed Alipay order string from the server as one field.
 */
package com.baijiayun.sikaole.module_order.bean;

/**
 * 支付宝支付：服务端签好的订单信息
 */
public class ZfbPayBean {

    private String response;

    public String getResponse() {
        return response;
    }
}
