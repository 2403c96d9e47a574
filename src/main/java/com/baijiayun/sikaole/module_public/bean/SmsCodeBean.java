package com.baijiayun.sikaole.module_public.bean;

/**
 * 发送验证码的返回
 */
public class SmsCodeBean {
}
