/*
 * Records which sex is chosen on the edit screen, switches the view to match and saves the choice.
 * handleSexSelected(UserBean) has to run first: it stores the bean whose user id updateUserInfo
 * reads and sets the starting selection. Later picks go through handleSexSelected(int), which
 * overwrites mCurrentSex. updateUserInfo sends that value with the id and, on success, passes it
 * to the view's finishEdit.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.mvp.contract.UserContract;
import com.baijiayun.sikaole.module_user.mvp.contract.UserEditSexContact;
import com.baijiayun.sikaole.module_user.mvp.model.UserModel;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class UserSexEditPresenter extends UserEditSexContact.IUserSexEditPresenter {

    private final UserEditSexContact.IUserSexEditView mView;
    private final UserContract.UserModel mModel;
    /**
     * Last selected sex code; it stays 0 until a selection is handled.
     */
    private int mCurrentSex;
    private UserBean mUserBean;

    public UserSexEditPresenter(UserEditSexContact.IUserSexEditView v) {
        mView = v;
        mModel = new UserModel();
    }

    @Override
    public void updateUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mUserBean.getUser_id()));
        // Sends the current selection, not the sex stored in mUserBean, which this presenter never
        // changes.
        map.put("sex", String.valueOf(mCurrentSex));
        HttpManager.getInstance().commonRequest(mModel.updateUserInfo(map), new BJYNetObserver() {

            @Override
            public void onSuccess(Object o) {
                onSexSaved((JsonObject) o);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV("保存中....");
            }

            public void onSexSaved(JsonObject jsonObject) {
                // mCurrentSex is read when the response arrives, so a pick made while the request
                // is pending is what the view receives.
                mView.finishEdit(mCurrentSex);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.message);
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

    @Override
    public void handleSexSelected(UserBean data) {
        mUserBean = data;
        final int sex = data.getSex();
        // Delegates so that the starting value from the bean picks the view state the same way a
        // user pick does.
        handleSexSelected(sex);
    }

    @Override
    public void handleSexSelected(int sex) {
        mCurrentSex = sex;
        // Code 0 shows the male view and 1 the female view; any other value, for example 2 or -1,
        // shows the default view.
        switch (mCurrentSex) {
            case 0:
                mView.showMaleView();
                break;
            case 1:
                mView.showFeMaleView();
                break;
            default:
                mView.showDefaultView();
                break;
        }
    }
}
