/*
 * One group of courses labelled by a year string. Its courses are the CourseItemListData type from
 * the main module. It is parcelled as a typed list followed by the year, and the Parcel
 * constructor reads the two back in that same order.
 */
package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiayun.sikaole.module_main.bean.CourseItemListData;

import java.util.List;

public class CourseItemListBean implements Parcelable {

    private List<CourseItemListData> courseList;
    private String year;

    public List<CourseItemListData> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseItemListData> courseList) {
        this.courseList = courseList;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class names, so the reader must use CourseItemListData.CREATOR.
        // The list must also come before the year, to match the constructor.
        dest.writeTypedList(this.courseList);
        dest.writeString(this.year);
    }

    public CourseItemListBean() {
    }

    protected CourseItemListBean(Parcel in) {
        // createTypedArrayList returns null when a null list was written. A missing course list
        // therefore stays null after unparcelling instead of becoming empty.
        this.courseList = in.createTypedArrayList(CourseItemListData.CREATOR);
        this.year = in.readString();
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
