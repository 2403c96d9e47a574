/*
 * Relative endpoint paths for the order module, held as implicit public static final Strings. None
 * starts with a slash. ORDER_COUPON_LSIT contains a {classify_id} placeholder that must be filled
 * in before the request is sent.
 */
package com.baijiayun.sikaole.module_order.config;

public interface OrderHttpUrlConfig {

    String SHOP_INFO = "api/order/shopinfo";
    String BANK = "api/index/bank";
    String DOWNORDER = "api/down_order";

    //支付
    String PAYZFB = "api/order/alipay";
    String PAYWX = "api/order/wxpay";

    //订单
    String ORDERLIST = "api/order";
    String ORDERINFO = "api/order/orderdetails";
    String CANCEL_ORDER = "api/order/cancelorder";
    String REFUND = "api/order/refund/apply";

    String POSTCOMMENTORDER = "api/app/storeComment";

    String RECEIVE = "api/order/receive";

    String ADDRESS = "api/app/address";



    /**
     * 结算页 优惠券列表
     */

    String ORDER_COUPON_LSIT = "api/app/userCanCouponList/classify_id={classify_id}";
}
