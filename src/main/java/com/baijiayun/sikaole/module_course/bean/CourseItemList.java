/*
 * A Parcelable wrapper around a single list of CourseItemListBean entries. It uses the generic
 * writeList/readList pair, which records each element's class, so reading needs that class's
 * loader.
 */
package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CourseItemList implements Parcelable {

    private List<CourseItemListBean> list;

    public List<CourseItemListBean> getList() {
        return list;
    }

    public void setList(List<CourseItemListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its class rather than using a CREATOR directly. This is
        // why the reading side passes a class loader.
        dest.writeList(this.list);
    }

    public CourseItemList() {
    }

    /**
     * readList fills an existing list, so an empty ArrayList is created first. A null list written
     * by writeList is restored as this empty list, not as null.
     */
    protected CourseItemList(Parcel in) {
        this.list = new ArrayList<CourseItemListBean>();
        in.readList(this.list, CourseItemListBean.class.getClassLoader());
    }

    public static final Creator<CourseItemList> CREATOR = new Creator<CourseItemList>() {
        @Override
        public CourseItemList createFromParcel(Parcel source) {
            return new CourseItemList(source);
        }

        @Override
        public CourseItemList[] newArray(int size) {
            return new CourseItemList[size];
        }
    };
}
