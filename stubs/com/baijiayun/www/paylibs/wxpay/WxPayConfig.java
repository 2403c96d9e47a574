// Stand-in for the WeChat Pay library's payment settings (com.baijiayun.www.paylibs.wxpay), which
// can't be had. Written from PayOrderActivity's calls: new WxPayConfig.Builder().with(activity)
// .setAppId(..).setNoncestr(..).setPackagex(..).setPartnerid(..).setPrepayid(..).setSign(..)
// .setTimestamp(..).builder().
package com.baijiayun.www.paylibs.wxpay;

import android.app.Activity;

public class WxPayConfig {
    private final Activity activity;
    private final String appId;
    private final String noncestr;
    private final String packagex;
    private final String partnerid;
    private final String prepayid;
    private final String sign;
    private final String timestamp;

    private WxPayConfig(Builder b) {
        activity = b.activity;
        appId = b.appId;
        noncestr = b.noncestr;
        packagex = b.packagex;
        partnerid = b.partnerid;
        prepayid = b.prepayid;
        sign = b.sign;
        timestamp = b.timestamp;
    }

    public static class Builder {
        private Activity activity;
        private String appId;
        private String noncestr;
        private String packagex;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNoncestr(String noncestr) {
            this.noncestr = noncestr;
            return this;
        }

        public Builder setPackagex(String packagex) {
            this.packagex = packagex;
            return this;
        }

        public Builder setPartnerid(String partnerid) {
            this.partnerid = partnerid;
            return this;
        }

        public Builder setPrepayid(String prepayid) {
            this.prepayid = prepayid;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public WxPayConfig builder() {
            return new WxPayConfig(this);
        }
    }
}
