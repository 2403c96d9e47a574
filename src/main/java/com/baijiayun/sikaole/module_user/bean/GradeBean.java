package com.baijiayun.sikaole.module_user.bean;

/**
 * 年级选项，年级选择器显示 toString()，即年级名称
 */
public class GradeBean {

    private int id;
    private String name;

    public GradeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
