/*
 * Immutable order event with three int codes fixed at construction: the action, the product type
 * and the product id, each read through its own getter.
 */
package com.baijiayun.rxbus.taskBean;

/**
 * 订单相关事件，actionType 如 333 = 支付成功；shopType 为商品类型（5 = 会员），shopId 为商品 id。
 */
public class RxOrderMessage {

    private final int actionType;
    private final int shopType;
    private final int shopId;

    public RxOrderMessage(int actionType, int shopType, int shopId) {
        this.actionType = actionType;
        this.shopType = shopType;
        this.shopId = shopId;
    }

    public int getActionType() {
        return actionType;
    }

    public int getShopType() {
        return shopType;
    }

    public int getShopId() {
        return shopId;
    }
}
