/*
 * Declares no fields, so parcelling carries no data: writeToParcel writes nothing, and the Parcel
 * constructor reads nothing back. CREATOR builds instances through that constructor and allocates
 * arrays of the requested size.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程分类（api/app/courseClassify）
 */
public class CourseClassifyData implements Parcelable {

    public CourseClassifyData() {
    }

    protected CourseClassifyData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CourseClassifyData> CREATOR = new Creator<CourseClassifyData>() {
        @Override
        public CourseClassifyData createFromParcel(Parcel in) {
            return new CourseClassifyData(in);
        }

        @Override
        public CourseClassifyData[] newArray(int size) {
            return new CourseClassifyData[size];
        }
    };
}
