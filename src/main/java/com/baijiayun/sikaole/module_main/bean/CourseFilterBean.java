/*
 * Plain, non-Parcelable holder for course-list filter values: a title, two classify ids, four flag
 * strings and a page number. The page is kept as an int but getPage returns it as text, e.g. page
 * 3 gives "3".
 */
package com.baijiayun.sikaole.module_main.bean;

public class CourseFilterBean {

    /**
     * This is the only constructor, so the initial value 1 on page is always replaced by the
     * argument.
     */
    public CourseFilterBean(int page) {
        this.page = page;
    }

    /**
     * Each string field stays null until its setter is called.
     */
    private String title;
    private String classify_id1;
    private String classify_id2;
    private String is_hot;
    private String is_new;
    private String is_free;
    private String is_price;
    private int page = 1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassify_id1() {
        return classify_id1;
    }

    public void setClassify_id1(String classify_id1) {
        this.classify_id1 = classify_id1;
    }

    public String getClassify_id2() {
        return classify_id2;
    }

    public void setClassify_id2(String classify_id2) {
        this.classify_id2 = classify_id2;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public String getPage() {
        return String.valueOf(page);
    }

    public void setPage(int page) {
        this.page = page;
    }
}
