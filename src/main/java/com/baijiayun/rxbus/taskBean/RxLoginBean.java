/*
 * Immutable event holding one login type code, fixed at construction.
 */
package com.baijiayun.rxbus.taskBean;

/**
 * 登录相关事件，loginType 如 777 = 被迫下线，1002 = 登录成功。
 */
public class RxLoginBean {

    private final int loginType;

    public RxLoginBean(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
