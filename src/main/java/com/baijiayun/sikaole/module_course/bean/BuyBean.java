/*
 * Parcelable holder for one int, is_buy, which is written and read as a single int.
 */
package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyBean implements Parcelable {
    private int is_buy;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_buy);
    }

    public BuyBean() {
    }

    protected BuyBean(Parcel in) {
        // The read mirrors writeToParcel exactly: one int, so any added field must be written and
        // read in the same position.
        this.is_buy = in.readInt();
    }

    public static final Creator<BuyBean> CREATOR = new Creator<BuyBean>() {
        @Override
        public BuyBean createFromParcel(Parcel source) {
            return new BuyBean(source);
        }

        @Override
        public BuyBean[] newArray(int size) {
            return new BuyBean[size];
        }
    };
}
