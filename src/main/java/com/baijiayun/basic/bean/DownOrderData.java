/*
 * Parcelable so it can travel between pages in an Intent; the four fields are written and read
 * back in the same order, and isZeroBuy is derived from the price.
 */
package com.baijiayun.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下单接口返回的订单数据。价格以分为单位。
 */
public class DownOrderData implements Parcelable {

    private String order_number;
    private int order_price;
    private int shop_id;
    private String shop_type;

    public String getOrder_number() {
        return order_number;
    }

    public int getOrder_price() {
        return order_price;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    /**
     * 0 元订单不需要支付。
     */
    public boolean isZeroBuy() {
        // Exact comparison on the integer price, so an order priced 1 still needs payment.
        return order_price == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, since Parcel values are read
        // back purely by position.
        dest.writeString(this.order_number);
        dest.writeInt(this.order_price);
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_type);
    }

    public DownOrderData() {
    }

    protected DownOrderData(Parcel in) {
        this.order_number = in.readString();
        this.order_price = in.readInt();
        this.shop_id = in.readInt();
        this.shop_type = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<DownOrderData> CREATOR = new Parcelable.Creator<DownOrderData>() {
        @Override
        public DownOrderData createFromParcel(Parcel source) {
            return new DownOrderData(source);
        }

        @Override
        public DownOrderData[] newArray(int size) {
            return new DownOrderData[size];
        }
    };
}
