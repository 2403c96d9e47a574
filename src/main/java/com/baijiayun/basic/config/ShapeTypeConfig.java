/*
 * Re-exports two platform-name constants from the share SDK so login callers can pass them to the
 * authorization helper.
 */
package com.baijiayun.basic.config;

import cn.jiguang.share.wechat.Wechat;

/**
 * 第三方登录平台名（分享 SDK 的平台名）。
 */
public class ShapeTypeConfig {

    public static final String QQ = cn.jiguang.share.qqmodel.QQ.Name;

    public static final String WX = Wechat.Name;
}
