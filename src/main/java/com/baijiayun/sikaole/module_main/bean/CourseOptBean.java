/*
 * Holds the course filter options from the server: sort choices plus lists of course types, price
 * types, grades, subjects and terms. The first three lists use the nested classes below, each
 * pairing a display name with an int code, while the last three reuse SimpleItem. No setter or
 * constructor assigns the fields, so they stay null unless a reflective parser fills them, and any
 * list absent from the response stays null.
 */
package com.baijiayun.sikaole.module_main.bean;

import java.util.List;

import www.baijiayun.module_common.bean.SimpleItem;

/**
 * 课程筛选项（api/app/courseBasisOpts）：排序方式，以及按类型、价格、年级、科目、学期的筛选
 */
public class CourseOptBean {

    private List<OrderByListBean> orderByList;
    private List<CourseTypeListBean> courseTypeList;
    private List<FreeTypeListBean> freeTypeList;
    private List<SimpleItem> grade_list;
    private List<SimpleItem> subject_list;
    private List<SimpleItem> term_list;

    public List<OrderByListBean> getOrderByList() {
        return orderByList;
    }

    public List<CourseTypeListBean> getCourseTypeList() {
        return courseTypeList;
    }

    public List<FreeTypeListBean> getFreeTypeList() {
        return freeTypeList;
    }

    public List<SimpleItem> getGrade_list() {
        return grade_list;
    }

    public List<SimpleItem> getSubject_list() {
        return subject_list;
    }

    public List<SimpleItem> getTerm_list() {
        return term_list;
    }

    /**
     * Pairs a label with an int sort code; the code is kept as-is and not interpreted here.
     */
    public static class OrderByListBean {
        private String name;
        private int order_by;

        public String getName() {
            return name;
        }

        public int getOrder_by() {
            return order_by;
        }
    }

    public static class CourseTypeListBean {
        private String name;
        private int course_type;

        public String getName() {
            return name;
        }

        public int getCourse_type() {
            return course_type;
        }
    }

    public static class FreeTypeListBean {
        private String name;
        private int free_type;

        public String getName() {
            return name;
        }

        public int getFree_type() {
            return free_type;
        }
    }
}
