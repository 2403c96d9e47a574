/*
 * Lists the relative request paths used by HttpApiService; braced parts such as {type} and {id}
 * are filled by Retrofit @Path arguments.
 */
package com.baijiayun.sikaole.module_user.config;

/**
 * Paths without a leading slash resolve against the base URL's path, while UPLOAD_HEAD_IMG starts
 * with one and so resolves from the host root.
 */
public interface HttpUrlConfig {

    /**
     * 修改信息
     */
    String USERINFO = "api/app/pcUpdateInfo";
    /**
     * 上传头像
     */
    String UPLOAD_HEAD_IMG = "/api/app/public/img";
    /**
     * 关于我们
     */
    String ABOUT_US = "api/app/about/type={type}";
    /**
     * 用户中心信息
     */
    String SHOW_ONE = "api/app/showone/id={id}";
    /**
     * 是否会员
     */
    String MEMBER_INFO = "api/app/isvip";
    /**
     * 优惠券
     */
    String COUPON_LIST = "api/app/getUserCouponList";
    /**
     * vip列表
     */
    String VIP_LIST = "api/app/vipList";
    /**
     * 学习卡
     */
    String STUDY_CARD = "api/app/studycard/usercard";
    /**
     * 转换学习卡
     */
    String CONVERT_STUDY_CARD = "api/studycard/exchange";
    /**
     * 投诉建议
     */
    String FEEDBACK = "api/app/feedbackadd";
    /**
     * 历史订单
     */
    String DOWNORDER = "api/down_order";
}
