package com.baijiayun.sikaole.module_public.mvp.model;

import com.baijiayun.sikaole.module_public.mvp.contract.PasswordSettingsContract;

/**
 * 密码页的请求都走 LoginModel（发送验证码、修改密码）
 */
public class PasswordSettingsModel implements PasswordSettingsContract.IPasswordSettingsModel {
}
