/*
 * Requests the newest-notice data from PublicApiService, wrapped in a Result of NewestNoticeBean,
 * for the notice presenter to subscribe to. The model keeps no state between calls.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.bean.NewestNoticeBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NoticeContract;

public class NoticeModel implements NoticeContract.INoticeModel {

    @Override
    public Observable<Result<NewestNoticeBean>> getNoticeInfo() {
        return HttpManager.getInstance().getService(PublicApiService.class).getNoticeInfo();
    }
}
