/*
 * Serves the promotion screen with three requests through PublicApiService. It fetches the
 * agreement text, checks whether the user is already a promoter, and submits the request to become
 * one. Only the agreement call reshapes its response.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.mvp.contract.PromotionContact;
import com.google.gson.JsonObject;

public class PromotionModel implements PromotionContact.IPromotionModel {

    /**
     * 推广协议的内容
     */
    @Override
    public Observable<String> getPromotionProtocol() {
        // The Result wrapper is unwrapped here so callers receive the agreement content as a plain
        // String. If getData returns null, RxJava's map ends the stream with a
        // NullPointerException instead of emitting anything.
        return HttpManager.getInstance().getService(PublicApiService.class).getPromotionProtocol()
                .map(Result::getData);
    }

    @Override
    public Observable<Result<JsonObject>> checkIsBecome() {
        return HttpManager.getInstance().getService(PublicApiService.class).checkIsBecome();
    }

    @Override
    public Observable<Result<JsonObject>> becomePromoter() {
        return HttpManager.getInstance().getService(PublicApiService.class).becomePromoter();
    }
}
