/*
 * Holds one course taught by a teacher, as parsed from the server, behind read-only getters.
 * isFree treats a price of exactly zero as free.
 */
package com.baijiayun.sikaole.module_teacher.bean;

/**
 * 老师主讲的课程
 */
public class TeacherCourseBean {

    private String id;
    private String title;
    private String course_cover;
    private String course_type;
    private int price;
    private int sales_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public String getCourse_type() {
        return course_type;
    }

    public int getPrice() {
        return price;
    }

    public int getSales_num() {
        return sales_num;
    }

    public boolean isFree() {
        // Only a price of exactly 0 counts as free; any other value, including a negative one,
        // counts as not free.
        return price == 0;
    }
}
