/*
 * MVP contract for the sex editor. The presenter records a selection from a UserBean or a sex code
 * and saves it, and the view shows the default, female or male state.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_user.bean.UserBean;

public interface UserEditSexContact {
    abstract class IUserSexEditPresenter extends IBasePresenter {
        public abstract void updateUserInfo();

        public abstract void handleSexSelected(UserBean userBean);

        public abstract void handleSexSelected(int sex);
    }

    interface IUserSexEditView extends BaseView {

        void showDefaultView();

        void showFeMaleView();

        void showMaleView();

        void finishEdit(int sex);
    }
}
