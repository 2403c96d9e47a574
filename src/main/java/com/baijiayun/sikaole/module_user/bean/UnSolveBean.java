package com.baijiayun.sikaole.module_user.bean;

/**
 * 我的提问
 */
public class UnSolveBean {

    //提问时间
    private String data;
    private String question;
    //所属课程
    private String course;
    //考点
    private String fxkoala;

    public UnSolveBean(String data, String question, String course, String fxkoala) {
        this.data = data;
        this.question = question;
        this.course = course;
        this.fxkoala = fxkoala;
    }

    public String getData() {
        return data;
    }

    public String getQuestion() {
        return question;
    }

    public String getCourse() {
        return course;
    }

    public String getFxkoala() {
        return fxkoala;
    }
}
