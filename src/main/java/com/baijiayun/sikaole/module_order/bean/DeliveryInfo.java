/*
 * Holds one delivery record, an action text and its creation time, both kept as strings, and makes
 * it parcelable.
 */
package com.baijiayun.sikaole.module_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单的一条物流记录
 */
public class DeliveryInfo implements Parcelable {

    private String order_action;
    private String created_at;

    public String getOrder_action() {
        return order_action;
    }

    public String getCreated_at() {
        return created_at;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_action);
        dest.writeString(this.created_at);
    }

    public DeliveryInfo() {
    }

    /**
     * Reads order_action then created_at, matching writeToParcel above; swapping either side swaps
     * the two strings.
     */
    protected DeliveryInfo(Parcel in) {
        this.order_action = in.readString();
        this.created_at = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<DeliveryInfo> CREATOR = new Parcelable.Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel source) {
            return new DeliveryInfo(source);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };
}
