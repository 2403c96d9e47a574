/*
 * Declares no fields, so parceling writes nothing and reading returns an empty instance; it still
 * supplies CREATOR as every Parcelable must.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的面授课（api/app/myfaceCourse）
 */
public class MyFaceCourseBean implements Parcelable {

    public MyFaceCourseBean() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing; any field added later must be read here
     * in the order it is written.
     */
    protected MyFaceCourseBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MyFaceCourseBean> CREATOR = new Creator<MyFaceCourseBean>() {
        @Override
        public MyFaceCourseBean createFromParcel(Parcel in) {
            return new MyFaceCourseBean(in);
        }

        @Override
        public MyFaceCourseBean[] newArray(int size) {
            return new MyFaceCourseBean[size];
        }
    };
}
