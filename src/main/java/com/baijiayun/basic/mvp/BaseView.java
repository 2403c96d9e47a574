package com.baijiayun.basic.mvp;

/**
 * MVP 的 View 层基础接口：加载提示、消息提示、打开登录页。
 * BaseActivity / BaseFragment 提供默认实现。
 */
public interface BaseView {

    void showLoadV();

    void showLoadV(String msg);

    void closeLoadV();

    void showToastMsg(String msg);

    void jumpToLogin();
}
