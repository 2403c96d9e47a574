/*
 * Forwards login, verification-code, registration, third-party login and password-change requests
 * to PublicApiService, one method per endpoint, with no processing of its own. The map-based
 * methods pass the caller's form fields through unchanged. The field names the server receives are
 * therefore decided by whoever builds the maps.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.bean.LoginBean;
import com.baijiayun.sikaole.module_public.bean.SmsCodeBean;
import com.baijiayun.sikaole.module_public.mvp.contract.LoginController;

import java.util.Map;

public class LoginModel implements LoginController.LoginModel {

    @Override
    public Observable<Result<LoginBean>> getLogin(Map<String, String> params) {
        return HttpManager.getInstance().getService(PublicApiService.class).login(params);
    }

    @Override
    public Observable<Result<SmsCodeBean>> sendCode(String phoneNumber, String type) {
        // The phone number and type string are forwarded as given; neither is checked or
        // normalised here.
        return HttpManager.getInstance().getService(PublicApiService.class).sendCode(phoneNumber, type);
    }

    @Override
    public Observable<Result<LoginBean>> regiester(Map<String, String> params) {
        return HttpManager.getInstance().getService(PublicApiService.class).register(params);
    }

    @Override
    public Observable<Result<LoginBean>> OauthsLogin(Map<String, String> params) {
        return HttpManager.getInstance().getService(PublicApiService.class).oauthLogin(params);
    }

    /**
     * Unlike the other calls, this returns a raw Result with no typed payload, so callers can only
     * look at the outcome.
     */
    @Override
    public Observable<Result> changePwd(Map<String, String> params) {
        return HttpManager.getInstance().getService(PublicApiService.class).changePwd(params);
    }
}
