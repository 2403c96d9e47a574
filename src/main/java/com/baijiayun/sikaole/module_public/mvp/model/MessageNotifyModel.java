/*
 * Fetches one page of messages of a given type from PublicApiService. The type and page are
 * forwarded unchanged, and all paging state lives with the caller.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.bean.MessageBean;
import com.baijiayun.sikaole.module_public.mvp.contract.MessageNotifyController;

import www.baijiayun.module_common.bean.ListItemResult;

public class MessageNotifyModel implements MessageNotifyController.MessageNotifyModel {

    @Override
    public Observable<ListItemResult<MessageBean>> getMessage(int type, int page) {
        return HttpManager.getInstance().getService(PublicApiService.class).getMessage(type, page);
    }
}
