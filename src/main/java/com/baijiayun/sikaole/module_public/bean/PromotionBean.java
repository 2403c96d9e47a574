/*
 * A promotion item shown by PromotionCommonAdapter, which reads its values to display the title,
 * cover, sales count and price and to compute a dividend. The fields are plain, with getters and
 * setters and no checks.
 */
package com.baijiayun.sikaole.module_public.bean;

public class PromotionBean {

    private int id;
    private String created_at;
    private String title;
    /**
     * An integer price; the adapter treats exactly 0 as free and otherwise formats the value
     * through PriceUtil.
     */
    private int price;
    private int states;
    private String course_cover;
    /**
     * Sent as courseId to OnShareListener when a row's share icon is tapped, in place of id.
     */
    private int course_basis_id;
    private int sales_num;
    /**
     * Passed to IconSpanUtils.getIconResIds to pick the icons placed before the title.
     */
    private int is_has_coupon;
    /**
     * The percentage of price used for the dividend: price 500 with proportion 20 gives 500 * 20 /
     * 100 = 100 before formatting.
     */
    private int proportion;
    /**
     * Named through CourseTypeUtil for course rows and forwarded with share clicks.
     */
    private int course_type;

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public int getCourse_basis_id() {
        return course_basis_id;
    }

    public void setCourse_basis_id(int course_basis_id) {
        this.course_basis_id = course_basis_id;
    }

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public int getIs_has_coupon() {
        return is_has_coupon;
    }

    public void setIs_has_coupon(int is_has_coupon) {
        this.is_has_coupon = is_has_coupon;
    }
}
