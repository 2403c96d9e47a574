// Stand-in for the Alipay library's result callback (com.baijiayun.www.paylibs.alipay.call),
// which can't be had. Written from PayOrderActivity's use.
package com.baijiayun.www.paylibs.alipay.call;

public interface AliPayStatusCall {
    /** result: text of the outcome; status: true only when the order was paid. */
    void getPayAliPayStatus(String result, boolean status);
}
