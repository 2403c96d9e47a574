/*
 * Fetches one page of the learning course list as a ListItemResult. The page number reaches the
 * service unchanged, and the caller subscribes to the Observable and schedules it.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnContract;

import www.baijiayun.module_common.bean.ListItemResult;

public class MyLearnModel implements MyLearnContract.IMyLearnModel {
    @Override
    public Observable<ListItemResult<MyLearnItemBean>> getCourseList(int page) {
        return HttpManager.getInstance().getService(MainApiService.class).getMyLearnCourseList(page);
    }
}
