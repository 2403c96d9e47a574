/*
 * Fetches home-page data by passing a fixed argument to the index endpoint and returns the
 * Observable without subscribing, so the caller chooses threading.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.bean.IndexBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MainItemContact;

public class MainItemModel implements MainItemContact.IMainItemModel {
    @Override
    public Observable<Result<IndexBean>> getHomePageData() {
        return HttpManager.getInstance().getService(MainApiService.class).getIndexData("4");
    }
}
