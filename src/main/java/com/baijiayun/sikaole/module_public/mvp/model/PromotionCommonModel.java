/*
 * Loads one page of promotion items of a given type from PublicApiService. Unlike the other list
 * models here, it also forwards a page size, so the caller decides how many items each page holds.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.bean.PromotionBean;
import com.baijiayun.sikaole.module_public.mvp.contract.PromotionCommonContract;

import www.baijiayun.module_common.bean.ListItemResult;

public class PromotionCommonModel implements PromotionCommonContract.IPromotionCommonModel {

    @Override
    public Observable<ListItemResult<PromotionBean>> getPromotionList(int type, int page, int pageSize) {
        return HttpManager.getInstance().getService(PublicApiService.class).getPromotionList(type, page, pageSize);
    }
}
