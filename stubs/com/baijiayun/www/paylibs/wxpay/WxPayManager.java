// Stand-in for the WeChat Pay library's pay manager (com.baijiayun.www.paylibs.wxpay), which can't
// be had. No WeChat app or service is reached. The outcome goes out as the real one's does, as an
// RxPayMessage on RxBus: 902 (cancelled, not paid), or 901 (paid) only when a test has set
// PayStandIn to answer paid.
package com.baijiayun.www.paylibs.wxpay;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxPayMessage;
import com.baijiayun.www.paylibs.PayStandIn;

public class WxPayManager {
    static final int PAY_SUCCESS = 901;
    static final int PAY_CANCEL = 902;

    private static final WxPayManager INSTANCE = new WxPayManager();

    private WxPayManager() {
    }

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public void sendPay(WxPayConfig config) {
        final int state = PayStandIn.isAnswerPaid() ? PAY_SUCCESS : PAY_CANCEL;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstanceBus().post(new RxPayMessage(state));
            }
        });
    }
}
