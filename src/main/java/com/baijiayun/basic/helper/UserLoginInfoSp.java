package com.baijiayun.basic.helper;

/**
 * 存储登录用户信息
 */
public interface UserLoginInfoSp {
    //存储登录信息
    String SAVE_LOGIN_DATA = "save_user_login";

    //存储上次登录的账号
    String LAST_LOGIN_PHONE = "last_login_phone";
}
