/*
 * Saves an edited nickname to the server, then tells the edit view to finish with the new name.
 * The presenter builds a parameter map holding the user id, gets the update request from UserModel
 * and hands it to HttpManager. An anonymous BJYNetObserver drives the view: it shows a loading
 * view before the request and closes it on completion or failure. On failure it also shows the
 * error's originMessage as a toast.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.mvp.contract.UserContract;
import com.baijiayun.sikaole.module_user.mvp.contract.UserNameEditContact;
import com.baijiayun.sikaole.module_user.mvp.model.UserModel;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class UserNameEditPresenter extends UserNameEditContact.IUserNameEditPresenter {

    private final UserNameEditContact.IUserNameEditView mView;
    /**
     * Built in the constructor as a concrete UserModel, so every request from this presenter goes
     * through that model's updateUserInfo.
     */
    private final UserContract.UserModel mModel;

    public UserNameEditPresenter(UserNameEditContact.IUserNameEditView v) {
        mView = v;
        mModel = new UserModel();
    }

    @Override
    public void updateUserInfo(final String nickname, int type, UserBean user) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(user.getUser_id()));
        // Only type 1 adds the nickname; any other type sends a map holding just the id, so the
        // server receives no field to change.
        switch (type) {
            case 1:
                map.put("user_nickname", nickname);
                break;
            default:
                break;
        }
        HttpManager.getInstance().commonRequest(mModel.updateUserInfo(map), new BJYNetObserver() {

            @Override
            public void onSuccess(Object o) {
                // The response is cast to JsonObject but its content is never read; reaching
                // onSuccess is treated as a successful save.
                onNicknameSaved((JsonObject) o);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV("保存中....");
            }

            public void onNicknameSaved(JsonObject jsonObject) {
                // Reports the nickname captured from the method argument, not a value from the
                // response, so the view receives exactly what was sent.
                mView.finishEdit(nickname);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.originMessage);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });
    }
}
