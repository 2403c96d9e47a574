/*
 * Places an order by forwarding the parameter map to the service's downOrder call;
 * MemberStorePresenter builds that map from the selected VIP option and reads the first order
 * entry from the result.
 */
package com.baijiayun.sikaole.module_user.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.DownOrderData;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.baijiayun.sikaole.module_user.mvp.contract.MemberStoreContract;

import java.util.Map;

import www.baijiayun.module_common.bean.ListResult;

public class MemberStoreModel implements MemberStoreContract.IMemberStoreModel {

    @Override
    public Observable<ListResult<DownOrderData>> downOrder(Map<String, String> map) {
        return HttpManager.getInstance().getService(HttpApiService.class).downOrder(map);
    }



}
