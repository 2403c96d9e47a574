/*
 * Parcelable wrapper around a list of ClassflyListData items, written with writeTypedList and
 * rebuilt through that item type's CREATOR, so each item must be Parcelable too.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassflyListBean implements Parcelable {

    private List<ClassflyListData> list;

    public List<ClassflyListData> getList() {
        return list;
    }

    public void setList(List<ClassflyListData> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public ClassflyListBean() {
    }

    protected ClassflyListBean(Parcel in) {
        // A list parceled as null is read back as null, not as an empty list.
        this.list = in.createTypedArrayList(ClassflyListData.CREATOR);
    }

    public static final Parcelable.Creator<ClassflyListBean> CREATOR = new Parcelable.Creator<ClassflyListBean>() {
        @Override
        public ClassflyListBean createFromParcel(Parcel source) {
            return new ClassflyListBean(source);
        }

        @Override
        public ClassflyListBean[] newArray(int size) {
            return new ClassflyListBean[size];
        }
    };
}
