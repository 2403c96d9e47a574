/*
 * Immutable event holding one payment state code, fixed at construction.
 */
package com.baijiayun.rxbus.taskBean;

/**
 * 支付结果事件，由支付回调发出；payState 如 901 = 支付成功，902 = 取消支付。
 */
public class RxPayMessage {

    private final int payState;

    public RxPayMessage(int payState) {
        this.payState = payState;
    }

    public int getPayState() {
        return payState;
    }
}
