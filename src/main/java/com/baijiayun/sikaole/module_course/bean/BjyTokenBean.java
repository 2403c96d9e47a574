/*
 * Parcelable wrapper around a single BjyTokenData held in chapter_info. getList and setList read
 * and write that one field, and the parcel carries it as a nested parcelable.
 */
package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BjyTokenBean implements Parcelable {

    /**
     * The only state of this class; despite the accessor names, it holds one object, not a list.
     */
    private BjyTokenData chapter_info;

    public BjyTokenData getList() {
        return chapter_info;
    }

    public void setList(BjyTokenData list) {
        this.chapter_info = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chapter_info, flags);
    }

    public BjyTokenBean() {
    }

    protected BjyTokenBean(Parcel in) {
        // readParcelable needs BjyTokenData's class loader to rebuild the nested object, and a
        // null written by writeParcelable reads back as null.
        chapter_info = in.readParcelable(BjyTokenData.class.getClassLoader());
    }

    public static final Creator<BjyTokenBean> CREATOR = new Creator<BjyTokenBean>() {
        @Override
        public BjyTokenBean createFromParcel(Parcel source) {
            return new BjyTokenBean(source);
        }

        @Override
        public BjyTokenBean[] newArray(int size) {
            return new BjyTokenBean[size];
        }
    };
}
