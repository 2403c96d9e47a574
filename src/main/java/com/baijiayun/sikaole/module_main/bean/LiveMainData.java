/*
 * One day's group of live lessons: a days string and its list of LiveMainListBean entries. It is
 * Parcelable so that LiveMainBean can carry a list of these groups.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveMainData implements Parcelable {

    private String days;
    private List<LiveMainListBean> courseList;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<LiveMainListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<LiveMainListBean> courseList) {
        this.courseList = courseList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // days is written before courseList, so the constructor must read it first. The list is
        // written as a size followed by each item's own writeToParcel output.
        dest.writeString(this.days);
        dest.writeTypedList(this.courseList);
    }

    /**
     * Leaves days and courseList null.
     */
    public LiveMainData() {
    }

    protected LiveMainData(Parcel in) {
        this.days = in.readString();
        this.courseList = in.createTypedArrayList(LiveMainListBean.CREATOR);
    }

    public static final Creator<LiveMainData> CREATOR = new Creator<LiveMainData>() {
        @Override
        public LiveMainData createFromParcel(Parcel source) {
            return new LiveMainData(source);
        }

        @Override
        public LiveMainData[] newArray(int size) {
            return new LiveMainData[size];
        }
    };
}
