// Stand-in for the Alipay library's pay manager (com.baijiayun.www.paylibs.alipay), which can't
// be had. No Alipay app or service is reached: sendPay answers, on the main thread, through the
// config's AliPayStatusCall that the order was not paid (status false), unless a test has set
// PayStandIn to answer paid.
package com.baijiayun.www.paylibs.alipay;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.www.paylibs.PayStandIn;

public class AliPayManager {
    private static final AliPayManager INSTANCE = new AliPayManager();

    private AliPayManager() {
    }

    public static AliPayManager getInstance() {
        return INSTANCE;
    }

    public void sendPay(final AliPayConfig config) {
        final boolean paid = PayStandIn.isAnswerPaid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.getmCall() != null) {
                    config.getmCall().getPayAliPayStatus(paid ? "支付成功" : "支付失败", paid);
                }
            }
        });
    }
}
