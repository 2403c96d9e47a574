package com.baijiayun.sikaole.module_user.bean;

/**
 * 投诉建议提交结果（页面只用到返回的 msg）
 */
public class FeedbackBean {
}
