/*
 * A Parcelable wrapper holding one typed list of CourseSelectClassData. It writes that list with
 * writeTypedList and rebuilds it through CourseSelectClassData.CREATOR.
 */
package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseSelectClassBean implements Parcelable {

    private List<CourseSelectClassData> list;

    public List<CourseSelectClassData> getList() {
        return list;
    }

    public void setList(List<CourseSelectClassData> list) {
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

    public CourseSelectClassBean() {
    }

    /**
     * A list written as null comes back null, and an empty list comes back as an empty ArrayList.
     * The distinction survives the round trip.
     */
    protected CourseSelectClassBean(Parcel in) {
        this.list = in.createTypedArrayList(CourseSelectClassData.CREATOR);
    }

    public static final Creator<CourseSelectClassBean> CREATOR = new Creator<CourseSelectClassBean>() {
        @Override
        public CourseSelectClassBean createFromParcel(Parcel source) {
            return new CourseSelectClassBean(source);
        }

        @Override
        public CourseSelectClassBean[] newArray(int size) {
            return new CourseSelectClassBean[size];
        }
    };
}
