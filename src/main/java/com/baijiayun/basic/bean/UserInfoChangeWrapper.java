/*
 * Immutable event: the key list is copied in and copied out, so neither the sender nor a
 * subscriber's removeAll can change what others see.
 */
package com.baijiayun.basic.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户信息变更事件：变更后的用户信息以及变了的属性名（或 AppUserInfoHelper.PROPERTY_ALL）。
 */
public class UserInfoChangeWrapper {

    private final UserLoginBean mUserLoginBean;
    private final List<String> mChangeList;

    public UserInfoChangeWrapper(UserLoginBean bean, String changeKey) {
        // Wraps a single key; the other constructor copies it into a modifiable list.
        this(bean, Collections.singletonList(changeKey));
    }

    public UserInfoChangeWrapper(UserLoginBean bean, List<String> changeList) {
        mUserLoginBean = bean;
        mChangeList = new ArrayList<>(changeList);
    }

    public UserLoginBean getUserLoginBean() {
        return mUserLoginBean;
    }

    /**
     * 返回一份可修改的拷贝（订阅方会对它做 removeAll）。
     */
    public List<String> getChangeList() {
        return new ArrayList<>(mChangeList);
    }
}
