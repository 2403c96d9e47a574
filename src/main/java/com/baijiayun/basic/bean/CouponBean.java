/*
 * Read-only coupon data with an id, a name, an amount and a validity rule.
 */
package com.baijiayun.basic.bean;

/**
 * 商品详情里可领取的优惠券。金额 account 以分为单位。
 */
public class CouponBean {

    //优惠券id
    private int id;
    //优惠券名称
    private String name;
    //优惠金额（分）
    private int account;
    //有效期类型：按天数 / 按起止时间
    private int valid_type;
    /**
     * Only the day count or the start and end pair applies, depending on valid_type.
     */
    private int valid_day;
    private int valid_start;
    private int valid_end;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * In the smallest currency unit, e.g. 500 is 5.00.
     */
    public int getAccount() {
        return account;
    }

    public int getValid_type() {
        return valid_type;
    }

    public int getValid_day() {
        return valid_day;
    }

    public int getValid_start() {
        return valid_start;
    }

    public int getValid_end() {
        return valid_end;
    }
}
