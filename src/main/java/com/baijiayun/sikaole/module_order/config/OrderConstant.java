/*
 * Shared integer codes for the order module: order-list filter tabs, shipping states and group-buy
 * completion states. As interface fields they are implicitly public static final, and the filter
 * numbering has no value 4.
 */
package com.baijiayun.sikaole.module_order.config;

public interface OrderConstant {
    //订单列表类型
    int ORDER_TYPE_ALL = 0;
    /**
     * These values are compared by number, so changing one alters the meaning of any code already
     * stored or sent under it.
     */
    int ORDER_TYPE_UN_PAY = 1;
    int ORDER_TYPE_PAYED = 2;
    int ORDER_TYPE_CANCELED = 3;
    int ORDER_TYPE_IN_REFUND = 5;
    int ORDER_TYPE_REFUND = 6;
    int ORDER_TYPE_COMPLETE = 7;
    int ORDER_TYPE_UN_RECEIVE = 8;


    //快递的发货状态：
    int SHIP_TYPE_TO_SHIP = 1;//未发货
    int SHIP_TYPE_PART_SHIPED = 2;//部分发货
    int SHIP_TYPE_SHIPED = 3;//已发货
    int SHIP_TYPE_COMPLETE = 4;//已完成

    //是否拼团完成
    int SPELL_TYPE_FINISHED = 1;//拼团完成
    int SPELL_TYPE_UNFINISHED = 2;//未完成
    int SPELL_TYPE_CANCEL = 3;//取消

}
