/*
 * One learning record made up of id, title, cover, teacher name and a chapter count string. It is
 * Parcelable as five strings in a fixed order, so MyLearBean can carry a list of these records.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLearData implements Parcelable {
    private String id;
    private String title;
    private String course_cover;
    private String teacher_name;
    /**
     * Kept as a String here, while MyLearnItemBean holds a field of the same name as an int, so
     * moving values between them needs parsing.
     */
    private String for_chapter_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getFor_chapter_count() {
        return for_chapter_count;
    }

    public void setFor_chapter_count(String for_chapter_count) {
        this.for_chapter_count = for_chapter_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five strings in this same order. Changing one side
        // alone shifts values into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.course_cover);
        dest.writeString(this.teacher_name);
        dest.writeString(this.for_chapter_count);
    }

    /**
     * Every field starts null.
     */
    public MyLearData() {
    }

    protected MyLearData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.course_cover = in.readString();
        this.teacher_name = in.readString();
        this.for_chapter_count = in.readString();
    }

    /**
     * MyLearBean passes this to createTypedArrayList to rebuild each entry.
     */
    public static final Creator<MyLearData> CREATOR = new Creator<MyLearData>() {
        @Override
        public MyLearData createFromParcel(Parcel source) {
            return new MyLearData(source);
        }

        @Override
        public MyLearData[] newArray(int size) {
            return new MyLearData[size];
        }
    };
}
