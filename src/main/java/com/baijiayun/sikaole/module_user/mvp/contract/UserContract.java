/*
 * MVP contract for the personal-info screen. The presenter loads the user by id through the model
 * and turns each click or picker result into a change. It sends updates as a string map or uploads
 * a head image. The view gets grade selection indices with the loaded user, opens the name and sex
 * editors, and refreshes when the data changes.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_user.bean.GradeBean;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;

public interface UserContract {

    abstract class UserPresenter extends IBasePresenter<UserView, UserModel> {
        public abstract void getUserInfo();

        public abstract void handleSexClick();

        public abstract void handleUserNameClick();

        public abstract void handleNameChange(String name);

        public abstract void handlesSexChange(int sex);

        public abstract void uploadHeadImg(File file);

        public abstract void handlePickBirthDay(String year, String month, String day);

        public abstract void handlePickAddress(String provinceId, String provinceName, String cityId, String cityName, String distinctId, String distinctName);

        public abstract void handlePickGrade(GradeBean gradeBean);
    }

    interface UserModel extends BaseModel {
        Observable<Result<UserBean>> getUserInfo(String userId);

        Observable<JsonObject> updateUserInfo(Map<String, String> map);

        /**
         * Takes a type and a file name, while the presenter's uploadHeadImg takes a File.
         */
        Observable<JsonObject> uploadHeadImg(int type, String fileName);
    }

    interface UserView extends BaseView {

        void startUserNameEditActivity(UserBean userBean);

        void dataSuccess(int[] gradeSelections, UserBean data);

        void startSexEditActivity(UserBean data);

        void notifyUserDataChanged(UserBean userBean);
    }
}
