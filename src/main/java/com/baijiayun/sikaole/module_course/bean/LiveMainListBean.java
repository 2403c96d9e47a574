package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live lesson entry whose ten fields are all Strings, including the id and the yes/no values.
 * It is parcelled as ten writeString calls in a fixed order that the Parcel constructor repeats.
 * That order is independent of the order the fields are declared in. Because every value is a
 * String, callers compare or parse them as text, and any of them may be null.
 */
public class LiveMainListBean implements Parcelable {

    /**
     * id :
     * course_cover :
     * chapter_id :
     * video_id :
     * title :
     * is_vip_class :
     * is_try_see :
     * try_see_time :
     * start_play :
     * end_play :
     */

    private String chapter_id;

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    /**
     * Declared after its accessors but written last in the parcel sequence. Its position in
     * writeToParcel and the constructor is what matters, not its place in the class.
     */
    private String course_cover;

    private String id;
    private String video_id;
    private String title;
    /**
     * These flags and play times are Strings here, unlike the int flags in CourseInfoData. A check
     * against a number needs a string comparison or a parse.
     */
    private String is_vip_class;
    private String is_try_see;
    private String try_see_time;
    private String start_play;
    private String end_play;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_vip_class() {
        return is_vip_class;
    }

    public void setIs_vip_class(String is_vip_class) {
        this.is_vip_class = is_vip_class;
    }

    public String getIs_try_see() {
        return is_try_see;
    }

    public void setIs_try_see(String is_try_see) {
        this.is_try_see = is_try_see;
    }

    public String getTry_see_time() {
        return try_see_time;
    }

    public void setTry_see_time(String try_see_time) {
        this.try_see_time = try_see_time;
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



    /**
     * A no-argument constructor that leaves every field null, for filling through the setters.
     */
    public LiveMainListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is chapter_id, id, video_id, title, is_vip_class, is_try_see, try_see_time,
     * start_play, end_play, course_cover. Any change must be applied identically in the Parcel
     * constructor, or every field after the change is read into the wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapter_id);
        dest.writeString(this.id);
        dest.writeString(this.video_id);
        dest.writeString(this.title);
        dest.writeString(this.is_vip_class);
        dest.writeString(this.is_try_see);
        dest.writeString(this.try_see_time);
        dest.writeString(this.start_play);
        dest.writeString(this.end_play);
        dest.writeString(this.course_cover);
    }

    /**
     * Reads the ten Strings in the same order writeToParcel wrote them. A null written for a field
     * comes back as null.
     */
    protected LiveMainListBean(Parcel in) {
        this.chapter_id = in.readString();
        this.id = in.readString();
        this.video_id = in.readString();
        this.title = in.readString();
        this.is_vip_class = in.readString();
        this.is_try_see = in.readString();
        this.try_see_time = in.readString();
        this.start_play = in.readString();
        this.end_play = in.readString();
        this.course_cover = in.readString();
    }

    public static final Creator<LiveMainListBean> CREATOR = new Creator<LiveMainListBean>() {
        @Override
        public LiveMainListBean createFromParcel(Parcel source) {
            return new LiveMainListBean(source);
        }

        @Override
        public LiveMainListBean[] newArray(int size) {
            return new LiveMainListBean[size];
        }
    };
}
