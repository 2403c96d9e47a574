/*
 * Parcelable wrapper for a list of CourseClassifyData, stored in a field named app and reached
 * through getList and setList.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseClassifyBean implements Parcelable {

    /**
     * Code that maps by field name sees the key app, not list.
     */
    private List<CourseClassifyData> app;

    public List<CourseClassifyData> getList() {
        return app;
    }

    public void setList(List<CourseClassifyData> app) {
        this.app = app;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.app);
    }

    public CourseClassifyBean() {
    }

    protected CourseClassifyBean(Parcel in) {
        // A null app list comes back as null after a parcel round trip.
        this.app = in.createTypedArrayList(CourseClassifyData.CREATOR);
    }

    public static final Parcelable.Creator<CourseClassifyBean> CREATOR = new Parcelable.Creator<CourseClassifyBean>() {
        @Override
        public CourseClassifyBean createFromParcel(Parcel source) {
            return new CourseClassifyBean(source);
        }

        @Override
        public CourseClassifyBean[] newArray(int size) {
            return new CourseClassifyBean[size];
        }
    };
}
