package com.baijiayun.sikaole.module_public.config;

/**
 * 服务端api接口配置
 */
public interface PublicHttpUrlConfig {
    /**
     * 登录（密码登录或验证码登录）
     */
    String LOGIN = "api/app/login";
    /**
     * 发送短信验证码
     */
    String SEND_CODE = "api/app/sendMobileCode";
    /**
     * 注册
     */
    String REGISTER = "api/app/register";
    /**
     * 第三方登录（QQ、微信），未绑定手机号时先绑定
     */
    String OAUTH_LOGIN = "api/app/loginOauths";
    /**
     * 设置、找回密码，修改手机号
     */
    String CHANGE_PWD = "api/app/changePwd";
    /**
     * 收货地址列表
     */
    String ADDRESS_LIST = "api/app/address";
    /**
     * 新增收货地址
     */
    String ADDRESS_ADD = "api/app/address/add";
    /**
     * 修改收货地址
     */
    String ADDRESS_EDIT = "api/app/address/edit";
    /**
     * 设为默认收货地址
     */
    String ADDRESS_DEFAULT = "api/app/address/setDefault";
    /**
     * 删除收货地址
     */
    String ADDRESS_DELETE = "api/app/address/delete";
    /**
     * 资讯分类
     */
    String NEWS_CLASSIFY = "api/app/news/classify";
    /**
     * 资讯列表
     */
    String NEWS_LIST = "api/app/news";
    /**
     * 资讯详情
     */
    String NEWS_INFO = "api/app/news/id={id}";
    /**
     * 资讯分享信息
     */
    String NEWS_SHARE = "api/app/news/share/id={id}";
    /**
     * 资讯评论列表
     */
    String NEWS_COMMENT_LIST = "api/app/news/comment";
    /**
     * 发表资讯评论
     */
    String NEWS_COMMENT_ADD = "api/app/news/comment/add";
    /**
     * 评论点赞、踩
     */
    String NEWS_COMMENT_PRAISE = "api/app/news/comment/praise";
    /**
     * 各类消息的最新一条
     */
    String NOTICE_NEWEST = "api/app/message/newest";
    /**
     * 某类消息的列表
     */
    String MESSAGE_LIST = "api/app/message/getMessage";
    /**
     * 推广协议
     */
    String PROMOTION_PROTOCOL = "api/app/deneralizeAgreementPage";
    /**
     * 是否已成为推广员
     */
    String PROMOTION_CHECK = "api/app/deneralize/check";
    /**
     * 成为推广员
     */
    String PROMOTION_BECOME = "api/app/deneralize/become";
    /**
     * 推广商品列表
     */
    String PROMOTION_LIST = "api/app/deneralize/list";
}
