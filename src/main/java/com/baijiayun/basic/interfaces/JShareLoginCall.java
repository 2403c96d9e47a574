package com.baijiayun.basic.interfaces;

import cn.jiguang.share.android.model.AccessTokenInfo;

/**
 * 第三方授权登录的结果回调：成功时 isSuccess 为 true 并带上授权信息，失败时 errorMsg 为原因。
 */
public interface JShareLoginCall {

    void getJShareLogin(AccessTokenInfo info, boolean isSuccess, String errorMsg);
}
