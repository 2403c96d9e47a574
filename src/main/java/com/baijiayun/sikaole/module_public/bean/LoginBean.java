/*
 * Holds the user profile returned by login, registration and third-party login; every field is
 * read-only after parsing, and codes such as sex, status and is_vip stay raw ints.
 */
package com.baijiayun.sikaole.module_public.bean;

/**
 * 登录、注册、第三方登录返回的用户信息
 */
public class LoginBean {

    private int id;
    private String avatar;
    private String birthday;
    private String mobile;
    /**
     * Raw int code; its meaning is left to the caller.
     */
    private int sex;
    private String remember_token;
    private int status;
    private String user_nickname;
    private int is_vip;
    private String signature;
    /** 1 为新用户（还没有设置密码） */
    private int is_new_user;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns the raw code; callers compare it with 1 themselves.
     */
    public int getIs_new_user() {
        return is_new_user;
    }
}
