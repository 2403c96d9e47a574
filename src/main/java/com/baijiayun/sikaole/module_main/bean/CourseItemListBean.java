/*
 * Parcelable wrapper for a list of CourseItemListData rows, written with writeTypedList and read
 * back with CourseItemListData.CREATOR.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseItemListBean implements Parcelable {

    private List<CourseItemListData> list;


    public List<CourseItemListData> getList() {
        return list;
    }

    public void setList(List<CourseItemListData> list) {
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

    public CourseItemListBean() {
    }

    protected CourseItemListBean(Parcel in) {
        // A list parceled as null is read back as null, so callers must check before iterating.
        this.list = in.createTypedArrayList(CourseItemListData.CREATOR);
    }

    public static final Creator<CourseItemListBean> CREATOR = new Creator<CourseItemListBean>() {
        @Override
        public CourseItemListBean createFromParcel(Parcel source) {
            return new CourseItemListBean(source);
        }

        @Override
        public CourseItemListBean[] newArray(int size) {
            return new CourseItemListBean[size];
        }
    };
}
