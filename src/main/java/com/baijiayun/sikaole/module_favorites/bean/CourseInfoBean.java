/*
 * Holds one favorites entry through getters only. Only isHasSpell turns a raw 0/1 flag into a
 * boolean; the other flags are returned as stored.
 */
package com.baijiayun.sikaole.module_favorites.bean;

/**
 * 收藏列表的一项（课程、图书、文库共用），type 为收藏类型，course_basis_id 为被收藏内容的 id
 */
public class CourseInfoBean {

    private int type;
    private int course_basis_id;
    private String title;
    private String teacher_name;
    private String course_cover;
    private String avatar;
    private String address;
    private int price;
    private int spell_price;
    private int is_has_coupon;
    private int is_has_spell;
    /**
     * grade is the only fractional field; prices and counts are ints.
     */
    private float grade;
    private int comment_num;
    private int sale_nums;
    /**
     * Stored as an int; no conversion to a date is done here.
     */
    private int start_play_date;
    private int course_type;

    public int getType() {
        return type;
    }

    public int getCourse_basis_id() {
        return course_basis_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public int getPrice() {
        return price;
    }

    public int getSpell_price() {
        return spell_price;
    }

    public int getIs_has_coupon() {
        return is_has_coupon;
    }

    public int getIs_has_spell() {
        return is_has_spell;
    }

    public boolean isHasSpell() {
        // True only for exactly 1; 0 or any other value gives false.
        return is_has_spell == 1;
    }

    public float getGrade() {
        return grade;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getSale_nums() {
        return sale_nums;
    }

    public int getStart_play_date() {
        return start_play_date;
    }

    public int getCourse_type() {
        return course_type;
    }
}
