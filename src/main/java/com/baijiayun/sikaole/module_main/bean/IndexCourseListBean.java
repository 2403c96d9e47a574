/*
 * Groups a named set of home page courses and makes the whole group parcelable, nesting each
 * course through IndexCourseBean's own CREATOR.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页 今日上新：一组课程（name 为分组名，如课程类型）
 */
public class IndexCourseListBean implements Parcelable {

    private String name;
    private List<IndexCourseBean> course_list;

    public IndexCourseListBean() {
    }

    /**
     * Mirrors writeToParcel: name, then the typed list; a null list written there comes back as
     * null here, not as an empty list.
     */
    protected IndexCourseListBean(Parcel in) {
        this.name = in.readString();
        this.course_list = in.createTypedArrayList(IndexCourseBean.CREATOR);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndexCourseBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<IndexCourseBean> course_list) {
        this.course_list = course_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeTypedList stores each element's fields without its class name, which is why the
        // reader must be handed IndexCourseBean.CREATOR.
        dest.writeTypedList(this.course_list);
    }

    public static final Creator<IndexCourseListBean> CREATOR = new Creator<IndexCourseListBean>() {
        @Override
        public IndexCourseListBean createFromParcel(Parcel in) {
            return new IndexCourseListBean(in);
        }

        @Override
        public IndexCourseListBean[] newArray(int size) {
            return new IndexCourseListBean[size];
        }
    };
}
