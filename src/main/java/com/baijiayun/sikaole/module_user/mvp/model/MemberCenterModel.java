/*
 * Requests member information for one user id through the shared HTTP service;
 * MemberCenterPresenter passes the logged-in user's uid and uses only the vip data from the
 * response.
 */
package com.baijiayun.sikaole.module_user.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_user.bean.MemberBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.MemberCenterContract;

public class MemberCenterModel implements MemberCenterContract.IMemberCenterModel {
    @Override
    public Observable<Result<MemberBean>> getMemberInfo(String uid) {
        return HttpManager.getInstance().getService(HttpApiService.class).getMemberInfo(uid);
    }

}
