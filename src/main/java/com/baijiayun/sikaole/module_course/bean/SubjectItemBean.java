/*
 * A plain, non-Parcelable course summary used for subject listings, with int fields for price,
 * sales and the spell and coupon flags. Besides simple getters and setters, it offers one helper
 * that turns the is_has_spell int into a boolean.
 */
package com.baijiayun.sikaole.module_course.bean;

public class SubjectItemBean {
    private int id;
    private String title;
    private int price;
    private String course_cover;
    private int course_type;
    private String teacher_name;
    private int sales_num;
    private int is_has_spell;
    private int spell_price;
    private int is_has_coupon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public int getIs_has_spell() {
        return is_has_spell;
    }

    public void setIs_has_spell(int is_has_spell) {
        this.is_has_spell = is_has_spell;
    }

    public int getSpell_price() {
        return spell_price;
    }

    public void setSpell_price(int spell_price) {
        this.spell_price = spell_price;
    }

    public int getIs_has_coupon() {
        return is_has_coupon;
    }

    public void setIs_has_coupon(int is_has_coupon) {
        this.is_has_coupon = is_has_coupon;
    }

    /**
     * Returns true only when is_has_spell equals exactly 1. For example, 1 gives true, and 0, 2 or
     * -1 all give false. is_has_coupon has no such helper, so callers test its int value
     * themselves.
     */
    public boolean isHasSpell() {
        return is_has_spell == 1;
    }

}
