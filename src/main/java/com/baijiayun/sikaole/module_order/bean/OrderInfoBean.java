/*
 * Pairs an order's detail record with its group record as the payload of
 * OrderApiService.getOrderInfo; unlike its sibling beans it is not Parcelable.
 */
package com.baijiayun.sikaole.module_order.bean;

public class OrderInfoBean {

    private OrderInfoData info;
    private OrderGroupInfo group;

    public OrderInfoData getInfo() {
        return info;
    }

    public void setInfo(OrderInfoData info) {
        this.info = info;
    }

    public OrderGroupInfo getGroup() {
        return group;
    }

    public void setGroup(OrderGroupInfo group) {
        this.group = group;
    }

}
