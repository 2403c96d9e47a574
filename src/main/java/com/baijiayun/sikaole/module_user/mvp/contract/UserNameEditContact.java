/*
 * MVP contract for the nickname editor. The presenter saves a nickname with a type and the current
 * UserBean, and the view finishes with the new name.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_user.bean.UserBean;

public interface UserNameEditContact {
    abstract class IUserNameEditPresenter extends IBasePresenter {
        public abstract void updateUserInfo(String nickname, int type, UserBean data);
    }

    interface IUserNameEditView extends BaseView {

        void finishEdit(String userName);
    }
}
