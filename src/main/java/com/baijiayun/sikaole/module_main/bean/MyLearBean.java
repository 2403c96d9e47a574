/*
 * Parcelable wrapper around a list of MyLearData entries, delegating each entry to MyLearData's
 * own parcel code.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyLearBean implements Parcelable {
    private List<MyLearData> list;

    public List<MyLearData> getList() {
        return list;
    }

    public void setList(List<MyLearData> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with createTypedArrayList in the constructor. A null list is written as -1 and
        // read back as null; otherwise the size and each item follow.
        dest.writeTypedList(this.list);
    }

    public MyLearBean() {
    }

    protected MyLearBean(Parcel in) {
        this.list = in.createTypedArrayList(MyLearData.CREATOR);
    }

    public static final Creator<MyLearBean> CREATOR = new Creator<MyLearBean>() {
        @Override
        public MyLearBean createFromParcel(Parcel source) {
            return new MyLearBean(source);
        }

        @Override
        public MyLearBean[] newArray(int size) {
            return new MyLearBean[size];
        }
    };
}
