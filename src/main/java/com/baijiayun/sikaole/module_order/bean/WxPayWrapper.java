/*
 * Parcelable envelope around a single WxPayBean, so that a WeChat-pay response can be passed
 * through a Bundle or an Intent. writeToParcel and the Parcel constructor must handle the same
 * single field in the same order.
 */
package com.baijiayun.sikaole.module_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WxPayWrapper implements Parcelable {
    private WxPayBean response;

    public WxPayBean getResponse() {
        return response;
    }

    public void setResponse(WxPayBean response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
    }

    protected WxPayWrapper(Parcel in) {
        // Passes WxPayBean's class loader so that the nested Parcelable can be rebuilt; a null
        // response written by writeParcelable is read back as null.
        this.response = in.readParcelable(WxPayBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<WxPayWrapper> CREATOR = new Parcelable.Creator<WxPayWrapper>() {
        @Override
        public WxPayWrapper createFromParcel(Parcel source) {
            return new WxPayWrapper(source);
        }

        @Override
        public WxPayWrapper[] newArray(int size) {
            return new WxPayWrapper[size];
        }
    };
}
