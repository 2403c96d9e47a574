/*
 * Parcelable lesson record in which every field, ids and numbers included, is held as a String. A
 * Parcel stores values without names, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. That order starts with type even though type is declared last.
 */
package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseInfoChildData implements Parcelable{

    /**
     * All fields are strings, so no numeric parsing or range checks happen here. writeString and
     * readString carry nulls through the parcel unchanged.
     */
    private String id;
    private String title;
    private String parent_id;
    private String serial_num;
    private String periods_title;
    private String start_play;
    private String end_play;
    private String play_type;
    private String video_id;
    private String classify_title;
    private String basis_title;
    private String chapter_title;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getClassify_title() {
        return classify_title;
    }

    public void setClassify_title(String classify_title) {
        this.classify_title = classify_title;
    }

    public String getBasis_title() {
        return basis_title;
    }

    public void setBasis_title(String basis_title) {
        this.basis_title = basis_title;
    }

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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getPeriods_title() {
        return periods_title;
    }

    public void setPeriods_title(String periods_title) {
        this.periods_title = periods_title;
    }

    public String getStart_play() {
        return start_play;
    }

    public void setStart_play(String start_play) {
        this.start_play = start_play;
    }

    public String getEnd_play() {
        return end_play;
    }

    public void setEnd_play(String end_play) {
        this.end_play = end_play;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * No-argument constructor for building an empty record through the setters; every field starts
     * null.
     */
    public CourseInfoChildData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, id, title, parent_id, serial_num, periods_title, start_play,
        // end_play, play_type, video_id, classify_title, basis_title, chapter_title. A new field
        // must go into the same slot here and in the Parcel constructor.
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.parent_id);
        dest.writeString(this.serial_num);
        dest.writeString(this.periods_title);
        dest.writeString(this.start_play);
        dest.writeString(this.end_play);
        dest.writeString(this.play_type);
        dest.writeString(this.video_id);
        dest.writeString(this.classify_title);
        dest.writeString(this.basis_title);
        dest.writeString(this.chapter_title);
    }

    protected CourseInfoChildData(Parcel in) {
        // Reads follow the write order one for one. Because every field is a string, a mismatch
        // would not raise an error; it would quietly move values into the wrong fields.
        this.type = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.parent_id = in.readString();
        this.serial_num = in.readString();
        this.periods_title = in.readString();
        this.start_play = in.readString();
        this.end_play = in.readString();
        this.play_type = in.readString();
        this.video_id = in.readString();
        this.classify_title = in.readString();
        this.basis_title = in.readString();
        this.chapter_title = in.readString();
    }

    /**
     * Parcelable requires CREATOR so the platform can rebuild instances. createFromParcel uses the
     * Parcel constructor, and newArray allocates an array of nulls of the requested size.
     */
    public static final Creator<CourseInfoChildData> CREATOR = new Creator<CourseInfoChildData>() {
        @Override
        public CourseInfoChildData createFromParcel(Parcel source) {
            return new CourseInfoChildData(source);
        }

        @Override
        public CourseInfoChildData[] newArray(int size) {
            return new CourseInfoChildData[size];
        }
    };
}
