/*
 * Fetches the live-course list for one page number, passing the page straight to the service, and
 * returns the Observable without subscribing to it.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.bean.LiveCourseBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnLiveContranct;

public class MyLearnLiveModel implements MyLearnLiveContranct.IMyLearnLiveModel {
    @Override
    public Observable<Result<LiveCourseBean>> getLiveCourse(int page) {

        return HttpManager.getInstance().getService(MainApiService.class).getLiveCourse(page);
    }
}
