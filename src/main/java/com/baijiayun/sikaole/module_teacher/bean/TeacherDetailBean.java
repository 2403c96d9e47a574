/*
 * Holds a teacher's name, avatar and info, plus a course list and total count that have setters.
 * Until those setters are called, totalCount stays 0 and teacherCourses stays null. Code that
 * reads a newly parsed bean must allow for both.
 */
package com.baijiayun.sikaole.module_teacher.bean;

import java.util.List;

/**
 * 老师详情；课程列表和课程总数由老师课程接口另行填入
 */
public class TeacherDetailBean {

    private String name;
    private String avatar;
    private String teacher_info;
    private int totalCount;
    private List<TeacherCourseBean> teacherCourses;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTeacher_info() {
        return teacher_info;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<TeacherCourseBean> getTeacherCourses() {
        return teacherCourses;
    }

    public void setTeacherCourses(List<TeacherCourseBean> teacherCourses) {
        this.teacherCourses = teacherCourses;
    }
}
