package com.baijiayun.sikaole.module_user.bean;

/**
 * 已解答问题中老师的回复
 */
public class SolveBean {

    //老师头像
    private String icon;
    private String teacherName;
    private String date;
    private String content;

    public SolveBean(String icon, String teacherName, String date, String content) {
        this.icon = icon;
        this.teacherName = teacherName;
        this.date = date;
        this.content = content;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
