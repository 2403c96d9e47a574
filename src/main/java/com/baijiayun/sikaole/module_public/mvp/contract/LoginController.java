/*
 * Declares the model, view and presenter for login. It covers password and SMS-code login,
 * registration, forgotten password and third-party OAuth login. The model exposes Observable
 * requests wrapped in Result and holds string constants for SMS purposes. The view has callbacks
 * for switching between the register, code-login and password-login layouts, for the code
 * countdown and for reporting OAuth failure. The presenter declares the user actions that sit
 * between the two.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_public.bean.LoginBean;
import com.baijiayun.sikaole.module_public.bean.SmsCodeBean;

import java.util.Map;

public interface LoginController {

    interface LoginModel extends BaseModel {
        /**
         * 发送验证码
         */
        String SMS_TYPE_LOGIN = "login";
        /**
         * Each SMS_TYPE constant is a fixed lowercase or camel-case string, and all five are
         * implicitly public static final, as interface fields always are.
         */
        String SMS_TYPE_REGISTER = "register";
        String SMS_TYPE_GETPASSWORD = "getpassword";    //忘记密码
        String SMS_TYPE_EDITMOBILE = "editmobile";
        String SMS_TYPE_LOGINOAUTHS = "loginOauths";

        Observable<Result<LoginBean>> getLogin(Map<String, String> params);

        Observable<Result<SmsCodeBean>> sendCode(String phoneNumber, String cellMail);

        Observable<Result<LoginBean>> regiester(Map<String, String> params);

        /**
         * getLogin, regiester, OauthsLogin and changePwd all send their request fields as a
         * string-keyed map. changePwd alone returns a raw Result with no typed payload.
         */
        Observable<Result<LoginBean>> OauthsLogin(Map<String, String> params);

        Observable<Result> changePwd(Map<String, String> params);

    }

    interface LoginView extends BaseView {
        void loginFinish(Result<LoginBean> data);

        /**
         * Passes the phone number together with an sms_key string to the password page.
         */
        void jumpToPasswordPage(String phone,String sms_key);

        /**
         * 开始倒计时
         */
        void beginCountDown();

        /**
         * 倒计时结束
         */
        void endCountDown();

        void showRegisterView();

        void showCodeLoginView();

        void showPwdLoginView();

        void savePhone(String phoneNumber);

        void superBackPressed();

        void startForgetActivity();

        /**
         * Receives the error string, an int tip, a separate error message and the opentype of the
         * failed OAuth attempt.
         */
        void oauthLoginFails(String error, int tip, String errorMsg, String opentype);
    }

    /**
     * Has two oauthLogin overloads. One carries only openid and opentype; the other adds nickname,
     * wxCode and openIdUnion.
     */
    abstract class LoginPresenter extends IBasePresenter<LoginView, LoginModel> {

        public abstract void changeLoginType();

        public abstract void changeRegisterType();

        public abstract void handleForgetClick();

        public abstract void handleBackPressed();

        public abstract void sendCode(String phoneNumber);

        public abstract void login(String phone, String cell, String pwd);

        public abstract void oauthLogin(String openid, String opentype);

        public abstract void oauthLogin(String openid, String opentype, String nickname, String wxCode, String openIdUnion);
    }
}
