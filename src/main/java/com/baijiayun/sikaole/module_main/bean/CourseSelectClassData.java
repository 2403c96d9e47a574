/*
 * Carries one course category, an id and a title, and makes it parcelable so it can be passed
 * between Android components.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选课分类（api/app/courseClassify）
 */
public class CourseSelectClassData implements Parcelable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public CourseSelectClassData() {
    }

    /**
     * Reads id then title, the same order writeToParcel writes them; Parcel stores no field names,
     * so changing one order without the other swaps the two values.
     */
    protected CourseSelectClassData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    /**
     * Android finds this static field by name when rebuilding the object.
     */
    public static final Creator<CourseSelectClassData> CREATOR = new Creator<CourseSelectClassData>() {
        @Override
        public CourseSelectClassData createFromParcel(Parcel in) {
            return new CourseSelectClassData(in);
        }

        @Override
        public CourseSelectClassData[] newArray(int size) {
            return new CourseSelectClassData[size];
        }
    };
}
