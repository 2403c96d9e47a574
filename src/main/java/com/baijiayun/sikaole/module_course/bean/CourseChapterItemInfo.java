/*
 * One lesson row under a ChapterWrapper. It implements VideoInfo so playback code can read its
 * classify, basis, chapter and period titles and an id through that interface. The id is an int,
 * and VideoInfo sees it as a string through getPeriods_Id. Every other field is a plain value with
 * a matching getter and setter, and no conversion happens on the way in or out.
 */
package com.baijiayun.sikaole.module_course.bean;

import com.baijiayun.sikaole.module_course.helper.VideoInfo;

public class CourseChapterItemInfo implements VideoInfo {
    /**
     * Stored as an int, and also exposed to VideoInfo callers as text through getPeriods_Id.
     */
    private int id;
    private String classify_title;
    private String basis_title;
    private int parent_id;
    private int serial_num;
    private String start_play;
    private String end_play;
    /**
     * The is_* fields are kept as the raw ints received; this class does no boolean conversion, so
     * callers compare the numbers themselves.
     */
    private int is_playback;
    private int is_try_see;
    /**
     * Stored as a bare int; this class attaches no unit or limit to it.
     */
    private int try_see_time;
    private int is_vip_class;
    private int course_type;
    private int is_free;
    private String chapter_title;
    private String periods_title;
    private int type;
    /**
     * These share their names with ChapterWrapper's total_start_play and total_end_play but are
     * separate copies on each lesson. They are kept as unparsed strings.
     */
    private String total_start_play;
    private String total_end_play;
    private int play_type;
    /**
     * The video id is a string, while id is an int.
     */
    private String video_id;
    private int is_download;

    public int getIs_download() {
        return is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Part of the VideoInfo contract, so renaming or removing this getter breaks code that reads
     * the lesson through that interface.
     */
    @Override
    public String getClassify_title() {
        return classify_title;
    }

    public void setClassify_title(String classify_title) {
        this.classify_title = classify_title;
    }

    @Override
    public String getBasis_title() {
        return basis_title;
    }

    public void setBasis_title(String basis_title) {
        this.basis_title = basis_title;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(int serial_num) {
        this.serial_num = serial_num;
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

    public int getIs_playback() {
        return is_playback;
    }

    public void setIs_playback(int is_playback) {
        this.is_playback = is_playback;
    }

    public int getIs_try_see() {
        return is_try_see;
    }

    public void setIs_try_see(int is_try_see) {
        this.is_try_see = is_try_see;
    }

    public int getTry_see_time() {
        return try_see_time;
    }

    public void setTry_see_time(int try_see_time) {
        this.try_see_time = try_see_time;
    }

    public int getIs_vip_class() {
        return is_vip_class;
    }

    public void setIs_vip_class(int is_vip_class) {
        this.is_vip_class = is_vip_class;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    @Override
    public String getChapter_title() {
        return chapter_title;
    }

    /**
     * Builds the period id from the int id with String.valueOf, so an id of 123 gives "123". An id
     * that was never set gives "0" rather than null.
     */
    @Override
    public String getPeriods_Id() {
        return String.valueOf(id);
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    @Override
    public String getPeriods_title() {
        return periods_title;
    }

    public void setPeriods_title(String periods_title) {
        this.periods_title = periods_title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotal_start_play() {
        return total_start_play;
    }

    public void setTotal_start_play(String total_start_play) {
        this.total_start_play = total_start_play;
    }

    public String getTotal_end_play() {
        return total_end_play;
    }

    public void setTotal_end_play(String total_end_play) {
        this.total_end_play = total_end_play;
    }

    public int getPlay_type() {
        return play_type;
    }

    public void setPlay_type(int play_type) {
        this.play_type = play_type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

}
