/*
 * Drives the login screen. It tracks whether the user is registering and whether normal login uses
 * a password or an SMS code, tells the view which form to show, and sends login, registration,
 * SMS-code and third-party login requests through HttpManager. Both flags are shared state:
 * login() and sendCode() read them to pick the endpoint and the request fields, so the form must
 * be switched through changeLoginType() and changeRegisterType() before submitting. Every
 * request's Disposable goes to addSubscribe. The phone login and the third-party login both end in
 * loginSuccess, which stores the user, posts an RxBus event and tells the view that login
 * finished.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.utils.AppUtils;
import com.baijiayun.basic.utils.PhoneUtils;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_public.bean.LoginBean;
import com.baijiayun.sikaole.module_public.bean.SmsCodeBean;
import com.baijiayun.sikaole.module_public.mvp.contract.LoginController;
import com.baijiayun.sikaole.module_public.mvp.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

public class LoginPresent extends LoginController.LoginPresenter {
    /**
     * True while the registration form is shown. It takes precedence over mCurrentLoginType in
     * updatePageType, login and sendCode, and a back press clears it before anything else happens.
     */
    private boolean isInRegister;

    public LoginPresent(LoginController.LoginView view) {
        mView = view;
        mModel = new LoginModel();
    }

    /**
     * Values of mCurrentLoginType; password login is the starting mode.
     */
    private static final int LOGIN_TYPE_CODE = 1;
    private static final int LOGIN_TYPE_PWD = 0;
    private int mCurrentLoginType = LOGIN_TYPE_PWD;

    @Override
    public void oauthLogin(String type, String openId) {
        oauthLogin(null, null, openId, type, null);
    }

    @Override
    public void changeLoginType() {
        if (mCurrentLoginType == LOGIN_TYPE_PWD) {
            mCurrentLoginType = LOGIN_TYPE_CODE;
        } else {
            mCurrentLoginType = LOGIN_TYPE_PWD;
        }
        updatePageType();
    }

    /**
     * Maps the two flags to exactly one view call, with the register form checked first.
     */
    private void updatePageType() {
        if (isInRegister) {
            mView.showRegisterView();
        } else {
            if (mCurrentLoginType == LOGIN_TYPE_PWD) {
                mView.showPwdLoginView();
            } else {
                mView.showCodeLoginView();
            }
        }
    }

    @Override
    public void changeRegisterType() {
        isInRegister = !isInRegister;
        updatePageType();
    }

    @Override
    public void handleBackPressed() {
        if (isInRegister) {
            changeRegisterType();
        } else {
            mView.superBackPressed();
        }
    }


    @Override
    public void login(final String phone, final String password, String smsCode){
        String deviceId = PhoneUtils.newInstance().getIMEI(AppUtils.getContext());
        HashMap<String, String> loginMap = new HashMap<>();
        loginMap.put("mobile", phone);
        if (isInRegister) {
            loginMap.put("user_pass", password);
            loginMap.put("sms_code", smsCode);
        } else {
            if (mCurrentLoginType == LOGIN_TYPE_PWD) {
                loginMap.put("user_pass", password);
            } else {
                loginMap.put("user_pass", "000000");
                loginMap.put("sms_code", smsCode);
            }
        }
        loginMap.put("device_id", deviceId);
        loginMap.put("device_type", "4");

        // isInRegister picks regiester or getLogin on the model. Both return Result<LoginBean>, so
        // one observer serves both endpoints.
        Observable<Result<LoginBean>> apiCall = isInRegister ? ((LoginController.LoginModel) mModel).regiester(loginMap) : ((LoginController.LoginModel) mModel).getLogin(loginMap);
        HttpManager.getInstance().commonRequest(apiCall, new BJYNetObserver<Result<LoginBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result<LoginBean> loginBeanResult) {
                handleLoginResult(loginBeanResult);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }

            public void handleLoginResult(Result<LoginBean> loginBeanResult) {
                // The phone is saved first. A user the server marks as new (is_new_user == 1) is
                // also sent to the password page with the typed password, and loginSuccess still
                // runs in both cases.
                mView.savePhone(phone);
                if (loginBeanResult.getData().getIs_new_user() == 1) {
                    mView.jumpToPasswordPage(password, phone);
                }
                loginSuccess(loginBeanResult);
            }
        });
    }


    /**
     * User info is persisted before the RxBus message with code 3302 is posted and before the
     * view's loginFinish runs. Both password/code login and third-party login pass through here.
     */
    private void loginSuccess(Result<LoginBean> loginBeanResult) {
        saveData(loginBeanResult);
        RxBus.getInstanceBus().post(new RxMessageBean(3302, null, null));
        mView.loginFinish(loginBeanResult);
    }

    @Override
    public void sendCode(final String mobile) {
        // The purpose sent with the code follows the current form: "register" while registering,
        // "login" otherwise. The countdown starts in onPreRequest, before any answer, and is
        // stopped only when the request fails. On success, the server's message is shown as a
        // toast.
        String type = isInRegister ? "register" : "login";
        HttpManager.getInstance().commonRequest(((LoginController.LoginModel) mModel).sendCode(mobile,type), new BJYNetObserver<Result<SmsCodeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
                mView.beginCountDown();
            }

            @Override
            public void onSuccess(Result<SmsCodeBean> smsCodeResult) {
                handleSmsResult(smsCodeResult);
            }

            @Override
            public void onFail(ApiException e) {
                mView.endCountDown();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            public void handleSmsResult(Result<SmsCodeBean> smsCodeResult) {
                mView.showToastMsg(smsCodeResult.getMsg());
            }
        });
    }

    @Override
    public void oauthLogin(String smsCode, String mobile, final String openId, final String type, String password) {
        Map<String, String> loginParam = new HashMap<>();
        loginParam.put("openid", openId);
        loginParam.put("type", type);
        if (smsCode != null) {
            loginParam.put("sms_code", smsCode);
        }
        if (mobile != null) {
            loginParam.put("mobile", mobile);
        }
        loginParam.put("device_type", "1");
        if (password != null) {
            loginParam.put("user_pass", password);
        }

        HttpManager.getInstance().commonRequest(((LoginController.LoginModel) mModel).OauthsLogin(loginParam), new BJYNetObserver<Result<LoginBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV("验证中...");
            }

            @Override
            public void onSuccess(Result<LoginBean> loginBeanResult) {
                handleOauthResult(loginBeanResult);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                // Error code 210 goes to oauthLoginFails together with the open id and type, which
                // the final parameters keep available inside this callback. Every other error is
                // only shown as a toast.
                if (e.getErrorCode() == 210) {
                    mView.oauthLoginFails(e.getMessage(), e.getErrorCode(), openId, type);
                }else {
                    mView.showToastMsg(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }

            public void handleOauthResult(Result<LoginBean> loginBeanResult) {
                mView.closeLoadV();
                loginSuccess(loginBeanResult);
            }
        });
    }

    @Override
    public void handleForgetClick() {
        // Only the password form offers password recovery; in SMS-code mode the click does
        // nothing.
        if (mCurrentLoginType == LOGIN_TYPE_PWD) {
            mView.startForgetActivity();
        }
    }

    /**
     * Copies the server's LoginBean into the UserLoginBean stored by AppUserInfoHelper. Numeric
     * fields such as id, sex and status become strings by appending "", and is_vip == 1 becomes
     * the boolean VIP flag.
     */
    private void saveData(Result<LoginBean> loginBeanResult) {
        LoginBean loginBean = loginBeanResult.getData();
        UserLoginBean userLoginBean = new UserLoginBean();
        userLoginBean.setUid(loginBean.getId() + "");
        userLoginBean.setUserAval(loginBean.getAvatar());
        userLoginBean.setUserBri(loginBean.getBirthday());
        userLoginBean.setUserPhone(loginBean.getMobile());
        userLoginBean.setUserSex(loginBean.getSex() + "");
        userLoginBean.setUserToken(loginBean.getRemember_token());
        userLoginBean.setUserAcc(loginBean.getStatus() + "");
        userLoginBean.setUserNiceName(loginBean.getUser_nickname());
        userLoginBean.setVip(loginBean.getIs_vip() == 1);
        userLoginBean.setUserExt(loginBean.getSignature());
        userLoginBean.setUserPwd(loginBean.getId() + "");

        AppUserInfoHelper.getInstance().saveLoginInfo(userLoginBean);
    }
}
