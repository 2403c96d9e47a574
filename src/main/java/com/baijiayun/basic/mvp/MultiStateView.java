package com.baijiayun.basic.mvp;

/**
 * 多状态页面（加载中 / 无网络 / 无数据 / 出错）的 View 接口，
 * 一般由页面里的 MultipleStatusView 实现各个状态。
 */
public interface MultiStateView extends BaseView {

    void showLoadView();

    void showNoNetWork();

    void showNoData();

    void showErrorData();
}
