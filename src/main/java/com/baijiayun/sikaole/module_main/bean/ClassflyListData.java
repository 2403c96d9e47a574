/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip always yields an empty instance. CREATOR lets Android rebuild it and
 * allocate arrays of it.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类列表的一项（ClassflyListBean.list 的元素）
 */
public class ClassflyListData implements Parcelable {

    public ClassflyListData() {
    }

    protected ClassflyListData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ClassflyListData> CREATOR = new Creator<ClassflyListData>() {
        @Override
        public ClassflyListData createFromParcel(Parcel in) {
            return new ClassflyListData(in);
        }

        @Override
        public ClassflyListData[] newArray(int size) {
            return new ClassflyListData[size];
        }
    };
}
