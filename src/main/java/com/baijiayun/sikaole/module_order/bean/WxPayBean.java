/*
 * Holds the WeChat Pay parameters the server returns after placing the order, all kept as strings,
 * and makes them parcelable. Fields are set only by parsing or by reading a Parcel, then read
 * through getters.
 */
package com.baijiayun.sikaole.module_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付：服务端统一下单后返回的调起支付参数
 */
public class WxPayBean implements Parcelable {

    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so the field is renamed and this annotation maps the JSON key
     * onto it.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Prints every field, naming packageX by its JSON key package.
        return "WxPayBean{appid='" + appid + "', noncestr='" + noncestr + "', package='" + packageX
                + "', partnerid='" + partnerid + "', prepayid='" + prepayid + "', sign='" + sign
                + "', timestamp='" + timestamp + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.noncestr);
        dest.writeString(this.packageX);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.sign);
        dest.writeString(this.timestamp);
    }

    public WxPayBean() {
    }

    /**
     * Reads the seven strings in the exact order writeToParcel writes them; Parcel keeps no names,
     * so reordering either side puts values into the wrong fields.
     */
    protected WxPayBean(Parcel in) {
        this.appid = in.readString();
        this.noncestr = in.readString();
        this.packageX = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.sign = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances.
     */
    public static final Parcelable.Creator<WxPayBean> CREATOR = new Parcelable.Creator<WxPayBean>() {
        @Override
        public WxPayBean createFromParcel(Parcel source) {
            return new WxPayBean(source);
        }

        @Override
        public WxPayBean[] newArray(int size) {
            return new WxPayBean[size];
        }
    };
}
