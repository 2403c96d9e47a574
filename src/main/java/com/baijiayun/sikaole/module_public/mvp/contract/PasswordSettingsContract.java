/*
 * Declares the password settings screen. The view can be switched to set-password, first-time
 * set-password, bind-phone or find-password layouts. The model interface declares no requests. The
 * presenter receives the page setup through initPageType, code requests through handleSendCode and
 * the form through handleSubmit. The view offers toasts for mismatched or empty input and begin
 * and end hooks for the code countdown.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;

public interface PasswordSettingsContract {

    interface IPasswordSettingsModel extends BaseModel {

    }

    interface IPasswordSettingsView extends BaseView {

        void showSetPwdView();

        void showPasswordNotEqualsToast();

        void showPasswordAndCodeEmptyToast();

        void showPasswordEmptyToast();

        void beginCountDown();

        void endCountDown();

        /**
         * Carries phone, code, new password, openId and type together in one call.
         */
        void bindPhone(String phone, String code, String newPwd, String openId, String type);

        void showSetPwdViewFirst();

        void showBindPhoneView();

        void showFindPwdView();

        void finishWork();
    }

    abstract class PasswordSettingsPresenter extends IBasePresenter<IPasswordSettingsView, IPasswordSettingsModel>{

        public abstract void handleSendCode(String phone);

        /**
         * Takes the password and its confirmation separately; showPasswordNotEqualsToast covers
         * the case where they differ.
         */
        public abstract void handleSubmit(String phone, String pwd, String confirmPwd, String code);

        public abstract void initPageType(int type, String phone, String pwd, String code,String openId);
    }

}
