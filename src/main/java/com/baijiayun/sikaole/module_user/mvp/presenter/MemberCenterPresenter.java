/*
 * Fetches member information for the logged-in user and passes the vip data to the view together
 * with the stored login record. The user record is read once from AppUserInfoHelper when the
 * request starts, and the same object is reused when the response arrives.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_user.bean.MemberBean;
import com.baijiayun.sikaole.module_user.mvp.contract.MemberCenterContract;
import com.baijiayun.sikaole.module_user.mvp.model.MemberCenterModel;

public class MemberCenterPresenter extends MemberCenterContract.IMemberCenterPresenter {

    public MemberCenterPresenter(MemberCenterContract.IMemberCenterView mView) {
        this.mView = mView;
        mModel = new MemberCenterModel();
    }

    @Override
    public void getMemberInfo() {
        // Precondition: a login record must be stored, since its uid is read directly to build the
        // request.
        UserLoginBean userInfo = AppUserInfoHelper.getInstance().getUserInfo();
        HttpManager.getInstance().commonRequest(mModel.getMemberInfo(userInfo.getUid()), new BJYNetObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((Result<MemberBean>) o);
            }


            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Together with onFail, this closes the loading dialog on success and failure
                // alike.
                mView.closeLoadV();
            }

            public void handleResult(Result<MemberBean> result) {
                MemberBean memberInfo = result.getData();
                // Only the vip part of the member response reaches the view, and the login record
                // read at request time is passed alongside it.
                mView.dataSuccess(memberInfo.getVip_data(),userInfo);
            }
        });
    }
}
