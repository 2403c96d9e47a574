/*
 * Declares the presenter and view for the personal-center screen. The presenter extends
 * IBasePresenter without type arguments, and the view has one callback per header state plus two
 * navigation methods.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;

public interface UserMainContract {

    abstract class IUserMainPresenter extends IBasePresenter{
        public abstract void initUserData();
        public abstract void handleLoginClick();
        public abstract void updateUserInfo();
    }


    /**
     * c View
     */
    interface IUserMainView extends BaseView{
        void showNoLoginView();
        void showVipView(UserLoginBean userLoginBean);
        void showNoneVipView(UserLoginBean userLoginBean);
        /**
         * jumpToLogin is redeclared from BaseView, as the override marks.
         */
        @Override
        void jumpToLogin();
        void jumpToUserInfoActivity();
    }
}
