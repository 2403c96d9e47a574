/*
 * Holds one order's details: the shop item, payment and shipping states, price parts, group-buy
 * ids, the delivery address and the delivery records. Most fields are raw codes exposed unchanged;
 * two getters turn codes into booleans.
 */
package com.baijiayun.sikaole.module_order.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderInfoData {

    private int order_id;
    private String order_number;
    private int shop_id;
    private int shop_type;
    private String shop_name;
    private int course_type;
    private int pay_states;
    private int pay_type;
    private int ship_status;
    /**
     * An int, unlike the string timestamps in DeliveryInfo, so it is read as a number.
     */
    private int created_at;
    //价格
    private int price;
    private int vip_price;
    private int other_account;
    private int coupon_account;
    private int order_price;
    private int is_evaluate;
    private String refund_error_msg;
    //拼团
    private int spell_id;
    private int group_id;
    private OrderAddress actul_address;
    private List<DeliveryInfo> deliverys;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public int getPay_states() {
        return pay_states;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getShip_status() {
        return ship_status;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getPrice() {
        return price;
    }

    public int getVip_price() {
        return vip_price;
    }

    public int getOther_account() {
        return other_account;
    }

    public int getCoupon_account() {
        return coupon_account;
    }

    public int getOrder_price() {
        return order_price;
    }

    /**
     * True only for exactly 1; 0, 2 or any other value reads as not evaluated.
     */
    public boolean isEvaluate() {
        return is_evaluate == 1;
    }

    public String getRefund_error_msg() {
        return refund_error_msg;
    }

    /**
     * Any positive spell_id marks a group-buy order; 0 or a negative id does not.
     */
    public boolean isSpellOrder() {
        return spell_id > 0;
    }

    public int getGroup_id() {
        return group_id;
    }

    /**
     * The getter drops the underscore but returns the actul_address field as-is, null when absent.
     */
    public OrderAddress getActulAddress() {
        return actul_address;
    }

    public List<DeliveryInfo> getDeliverys() {
        return deliverys;
    }
}
