/*
 * Drives a password and phone screen that runs in one of four modes. initPageType picks the mode
 * once and stores it with the code, phone, openId and third-party type for later calls.
 * handleSendCode asks the login model for an SMS code, with a request type that depends on the
 * mode. handleSubmit checks the form fields for the current mode, then either hands them to the
 * view for phone binding or posts a password change. Results come back through BJYNetObserver
 * callbacks that show toasts and drive the view's countdown. initPageType should run first,
 * because mPageType starts at 0 and so acts as the change mode until it is set.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_public.bean.SmsCodeBean;
import com.baijiayun.sikaole.module_public.mvp.contract.LoginController;
import com.baijiayun.sikaole.module_public.mvp.contract.PasswordSettingsContract;
import com.baijiayun.sikaole.module_public.mvp.model.LoginModel;
import com.baijiayun.sikaole.module_public.mvp.model.PasswordSettingsModel;

import java.util.HashMap;

public class PasswordSettingsPresenter extends PasswordSettingsContract.PasswordSettingsPresenter {

    /**
     * Mode values accepted by initPageType. Any other value leaves the view unchanged and makes
     * handleSubmit do nothing.
     */
    private static final int PASSWORD_CHANGE_TYPE = 0;
    private static final int PASSWORD_BIND_TYPE = 1;
    private static final int PASSWORD_FIND_TYPE = 2;
    private static final int PASSWORD_FIRST_SET_TYPE = 3;

    private int mPageType;
    /**
     * The stored code and phone are read only in first-set mode, which submits them in place of
     * the values typed into the form.
     */
    private String mCode;
    private String mPhone;
    private String mOpenId;
    private String mThirdType;

    /**
     * Both the SMS request and the password change go through this login model, not through
     * mModel.
     */
    private final LoginController.LoginModel mLoginModel;

    public PasswordSettingsPresenter(PasswordSettingsContract.IPasswordSettingsView mView) {
        this.mView = mView;
        mModel = new PasswordSettingsModel();
        mLoginModel = new LoginModel();
    }

    @Override
    public void initPageType(int pageType, String code, String phone, String openId, String thirdType) {
        mPageType = pageType;
        mCode = code;
        mPhone = phone;
        mOpenId = openId;
        mThirdType = thirdType;
        switch (pageType) {
            case PASSWORD_CHANGE_TYPE:
                mView.showSetPwdView();
                break;
            case PASSWORD_BIND_TYPE:
                mView.showBindPhoneView();
                break;
            case PASSWORD_FIND_TYPE:
                mView.showFindPwdView();
                break;
            case PASSWORD_FIRST_SET_TYPE:
                mView.showSetPwdViewFirst();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleSendCode(String phone) {
        // Bind mode asks for "loginOauths". Every other mode, including an unset one, asks for
        // "login".
        String loginTpe;

        if (mPageType == PASSWORD_BIND_TYPE) {
            loginTpe = "loginOauths";
        } else {
            loginTpe = "login";
        }
        HttpManager.getInstance().commonRequest(mLoginModel.sendCode(phone, loginTpe), new BJYNetObserver() {
            @Override
            public void onPreRequest() {
                // The countdown starts before the request goes out. onFail ends it so the user can
                // ask again, while a successful send leaves it running.
                mView.beginCountDown();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Object value2) {
                // This unchecked cast assumes the observer receives the Result built by the
                // sendCode request.
                Result<SmsCodeBean> result = (Result<SmsCodeBean>) value2;
                showSendCodeResult(result);
            }

            public void showSendCodeResult(Result<SmsCodeBean> result) {
                mView.showToastMsg(result.getMsg());
            }

            @Override
            public void onFail(ApiException e) {
                mView.endCountDown();
                mView.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void handleSubmit(String phone, String code, String pwd, String secondPwd) {
        // Each mode checks different fields. For example, in first-set mode with pwd "abc" and
        // secondPwd "abd", the mismatch toast is shown and no request is sent.
        switch (mPageType) {
            case PASSWORD_CHANGE_TYPE:
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
                    mView.showPasswordAndCodeEmptyToast();
                } else {
                    changePassword(pwd, phone, code);
                }
                break;
            case PASSWORD_BIND_TYPE:
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
                    mView.showPasswordAndCodeEmptyToast();
                } else {
                    // Bind mode sends no request from here. It passes the form values, plus the
                    // openId and third-party type saved by initPageType, to the view.
                    mView.bindPhone(pwd, phone, code, mOpenId, mThirdType);
                }
                break;
            case PASSWORD_FIND_TYPE:
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
                    mView.showPasswordAndCodeEmptyToast();
                } else {
                    changePassword(pwd, phone, code);
                }
                break;
            case PASSWORD_FIRST_SET_TYPE:
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(secondPwd)) {
                    mView.showPasswordEmptyToast();
                } else if (!pwd.equals(secondPwd)) {
                    mView.showPasswordNotEqualsToast();
                } else {
                    // The phone and code arguments are ignored here in favour of mPhone and mCode
                    // from initPageType.
                    changePassword(pwd, mPhone, mCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the password as user_pass, the phone as mobile and the code as sms_code through the
     * login model's changePwd. On success it shows the server message and finishes the view. On
     * failure it ends the countdown and shows the error.
     */
    private void changePassword(String pwd, String phone, String code) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("user_pass", pwd);
        bodyMap.put("mobile", phone);
        bodyMap.put("sms_code", code);
        HttpManager.getInstance().commonRequest(mLoginModel.changePwd(bodyMap), new BJYNetObserver() {
            @Override
            public void onPreRequest() {
                mView.beginCountDown();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Object value2) {
                Result result = (Result) value2;
                handleChangePasswordResult(result);
            }

            public void handleChangePasswordResult(Result string) {
                mView.showToastMsg(string.getMsg());
                // Any successful result closes the screen, whatever the message says.
                mView.finishWork();
            }

            @Override
            public void onFail(ApiException e) {
                mView.endCountDown();
                mView.showToastMsg(e.getMessage());
            }
        });
    }
}
