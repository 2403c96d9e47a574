/*
 * Holds one face-to-face course row as plain fields with getters only, so the shown code never
 * changes the values. Prices are integers in fen, so 9900 means 99.00 yuan. The two date fields
 * are strings holding second-based timestamps.
 */
package com.baijiayun.sikaole.module_course.bean;

/**
 * 面授课列表的一项（api/app/faceCourseList）；价格以分为单位
 */
public class CourseFaceBean {

    private int id;
    private String title;
    private String course_cover;
    /** 讲师姓名与头像 */
    private String teacher;
    private String avatar;
    /** 上课起止时间，秒级时间戳 */
    private String start_play_date;
    private String end_play_date;
    private String address;
    /**
     * Raw sales count, exposed as is.
     */
    private int sales_num;
    /**
     * Sale price in fen. underline_price and spell_price use the same unit.
     */
    private int price;
    private int underline_price;
    /**
     * An int flag for whether a group-buy price applies. spell_price goes with it.
     */
    private int is_has_spell;
    private int spell_price;
    /**
     * An int flag for coupon availability. Callers compare the raw value, because no boolean
     * getter exists here.
     */
    private int is_has_coupon;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStart_play_date() {
        return start_play_date;
    }

    public String getEnd_play_date() {
        return end_play_date;
    }

    public String getAddress() {
        return address;
    }

    public int getSales_num() {
        return sales_num;
    }

    public int getPrice() {
        return price;
    }

    public int getUnderline_price() {
        return underline_price;
    }

    public int getIs_has_spell() {
        return is_has_spell;
    }

    public int getSpell_price() {
        return spell_price;
    }

    public int getIs_has_coupon() {
        return is_has_coupon;
    }
}
