/*
 * Holds the two filter sources for the teacher list together, area entries and teacher categories,
 * so a view can receive both in one onFilterSuccess call.
 */
package com.baijiayun.sikaole.module_teacher.bean;

import java.util.List;

public class TeacherFilterBean {

    private List<AreaBean> filterList;
    private List<TeacherClassifyBean> classifyList;

    public void setClassifyList(List<TeacherClassifyBean> classifyList) {
        this.classifyList = classifyList;
    }

    public List<TeacherClassifyBean> getClassifyList() {
        return classifyList;
    }

    public void setFilterList(List<AreaBean> filterList) {
        this.filterList = filterList;
    }

    public List<AreaBean> getFilterList() {
        return filterList;
    }
}
