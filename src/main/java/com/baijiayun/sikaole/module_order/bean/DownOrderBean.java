/*
 * Wraps a single DownOrderData so the result of placing an order can be sent in a Parcel. The
 * nested object is its only state and round-trips through writeParcelable and readParcelable, with
 * a null value restored as null.
 */
package com.baijiayun.sikaole.module_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiayun.basic.bean.DownOrderData;

public class DownOrderBean implements Parcelable {

    private DownOrderData order_data;

    public DownOrderData getOrder_data() {
        return order_data;
    }

    public void setOrder_data(DownOrderData order_data) {
        this.order_data = order_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order_data, flags);
    }

    public DownOrderBean() {
    }

    protected DownOrderBean(Parcel in) {
        // Passing DownOrderData's class loader lets the Parcel find that type's CREATOR when the
        // default loader cannot see app classes.
        this.order_data = in.readParcelable(DownOrderData.class.getClassLoader());
    }

    public static final Parcelable.Creator<DownOrderBean> CREATOR = new Parcelable.Creator<DownOrderBean>() {
        @Override
        public DownOrderBean createFromParcel(Parcel source) {
            return new DownOrderBean(source);
        }

        @Override
        public DownOrderBean[] newArray(int size) {
            return new DownOrderBean[size];
        }
    };
}
