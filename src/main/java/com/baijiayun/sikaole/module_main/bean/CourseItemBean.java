package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable wrapper for a list of IndexCourseListBean items, written as a typed list and rebuilt
 * with that type's CREATOR; a null list stays null after a round trip.
 */
public class CourseItemBean implements Parcelable {

    private List<IndexCourseListBean> list;
    public List<IndexCourseListBean> getList() {
        return list;
    }

    public void setList(List<IndexCourseListBean> list) {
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

    public CourseItemBean() {
    }

    protected CourseItemBean(Parcel in) {
        this.list = in.createTypedArrayList(IndexCourseListBean.CREATOR);
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<CourseItemBean> CREATOR = new Creator<CourseItemBean>() {
        @Override
        public CourseItemBean createFromParcel(Parcel source) {
            return new CourseItemBean(source);
        }

        @Override
        public CourseItemBean[] newArray(int size) {
            return new CourseItemBean[size];
        }
    };
}
