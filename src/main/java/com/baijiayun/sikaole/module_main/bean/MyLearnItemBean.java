/*
 * Plain data holder for one learning item. It mixes text fields (title, subtitle, teacher, cover,
 * address, avatar) with int fields for type, price, start date, chapter counts, id and sales. It
 * is not Parcelable and has only getters and setters, so it carries data in memory with no logic
 * of its own.
 */
package com.baijiayun.sikaole.module_main.bean;

public class MyLearnItemBean {

    private String title;
    private String subtitle;
    private String teacher_name;
    private String course_cover;

    /**
     * Int fields default to 0 when unset, so a real 0 cannot be told apart from a missing value.
     */
    private int course_type;
    /**
     * price is an int here, unlike the String price in IndexGetTeacherData.
     */
    private int price;
    /**
     * start_play_date is an int; this class does not fix its unit.
     */
    private int start_play_date;
    private int chapter_count;
    private int for_chapter_count;
    private int id;
    private int sale_sum;
    private String address;
    private String avatar;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public int getStart_play_date() {
        return start_play_date;
    }

    public void setStart_play_date(int start_play_date) {
        this.start_play_date = start_play_date;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public int getFor_chapter_count() {
        return for_chapter_count;
    }

    public void setFor_chapter_count(int for_chapter_count) {
        this.for_chapter_count = for_chapter_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSale_sum() {
        return sale_sum;
    }

    public void setSale_sum(int sale_sum) {
        this.sale_sum = sale_sum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
