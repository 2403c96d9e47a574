/*
 * Wraps a list of MyFaceCourseBean items so the list can be passed as a single Parcelable, handing
 * each item to MyFaceCourseBean.CREATOR.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyFaceCourseListBean implements Parcelable {

    public MyFaceCourseListBean() {}
    protected MyFaceCourseListBean(Parcel in) {
        // createTypedArrayList reads the size and items that writeTypedList stored in
        // writeToParcel. It returns null if the list was null when written.
        list = in.createTypedArrayList(MyFaceCourseBean.CREATOR);
    }

    public static final Creator<MyFaceCourseListBean> CREATOR = new Creator<MyFaceCourseListBean>() {
        @Override
        public MyFaceCourseListBean createFromParcel(Parcel in) {
            return new MyFaceCourseListBean(in);
        }

        @Override
        public MyFaceCourseListBean[] newArray(int size) {
            return new MyFaceCourseListBean[size];
        }
    };

    private List<MyFaceCourseBean> list;

    public List<MyFaceCourseBean> getList() {
        return list;
    }

    public void setList(List<MyFaceCourseBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
