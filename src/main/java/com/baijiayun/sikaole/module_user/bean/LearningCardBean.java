package com.baijiayun.sikaole.module_user.bean;

/**
 * 我的学习卡
 */
public class LearningCardBean {

    //学习卡名称
    private String name;
    //卡号
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
