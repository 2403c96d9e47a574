package com.baijiayun.sikaole.module_teacher.bean;

/**
 * 老师列表的一项
 */
public class TeacherInfoBean {

    private String teacher_id;
    private String name;
    private String avatar;
    private String teacher_info;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTeacher_info() {
        return teacher_info;
    }
}
