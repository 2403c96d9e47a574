// Stand-in for the Alipay library's payment settings (com.baijiayun.www.paylibs.alipay), which
// can't be had. Written from PayOrderActivity's calls: new AliPayConfig.Builder().with(activity)
// .setSignedOrder(order).setmCall(call).builder().
package com.baijiayun.www.paylibs.alipay;

import android.app.Activity;

import com.baijiayun.www.paylibs.alipay.call.AliPayStatusCall;

public class AliPayConfig {
    private final Activity activity;
    private final String signedOrder;
    private final AliPayStatusCall mCall;

    private AliPayConfig(Builder builder) {
        this.activity = builder.activity;
        this.signedOrder = builder.signedOrder;
        this.mCall = builder.mCall;
    }

    public String getSignedOrder() {
        return signedOrder;
    }

    public AliPayStatusCall getmCall() {
        return mCall;
    }

    public static class Builder {
        private Activity activity;
        private String signedOrder;
        private AliPayStatusCall mCall;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The signed order string that the server returned. */
        public Builder setSignedOrder(String signedOrder) {
            this.signedOrder = signedOrder;
            return this;
        }

        public Builder setmCall(AliPayStatusCall mCall) {
            this.mCall = mCall;
            return this;
        }

        public AliPayConfig builder() {
            return new AliPayConfig(this);
        }
    }
}
