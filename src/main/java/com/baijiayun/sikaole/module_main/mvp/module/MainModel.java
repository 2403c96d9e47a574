/*
 * Exposes two requests. The notice info comes back as a raw Gson JsonObject rather than a typed
 * Result; the app configuration comes back as a Result. Both return the service Observable without
 * subscribing to it.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.mvp.contract.MainContract;
import com.google.gson.JsonObject;

import www.baijiayun.module_common.bean.AppConfigBean;

public class MainModel implements MainContract.IMainModel {
    @Override
    public Observable<JsonObject> getNoticeInfo(int isRedirect) {
        return HttpManager.getInstance().getService(MainApiService.class).getNoticeInfo();
    }

    @Override
    public Observable<Result<AppConfigBean>> getAppConfigInfo() {
        return HttpManager.getInstance().getService(MainApiService.class).getAppConfigInfo();
    }
}
