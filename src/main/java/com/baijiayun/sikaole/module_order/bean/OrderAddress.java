/*
 * Holds an order's delivery contact: name, mobile and full address text, all read-only strings,
 * each null when the response lacks it.
 */
package com.baijiayun.sikaole.module_order.bean;

/**
 * 订单的收货地址
 */
public class OrderAddress {

    private String name;
    private String mobile;
    private String detailed_address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDetailed_address() {
        return detailed_address;
    }
}
