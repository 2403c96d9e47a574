/*
 * Fetches the class-selection data as one Result from the service and returns the Observable
 * without subscribing to it. CourseSelectClassPresenter subscribes to it and shows the error view
 * when the data field is null.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassBean;
import com.baijiayun.sikaole.module_main.mvp.contract.CourseSelectClassContranct;

public class CourseSelectClassModel implements CourseSelectClassContranct.CourseSelectClassModel {

    @Override
    public Observable<Result<CourseSelectClassBean>> getCourseSelectClassData() {
        return HttpManager.getInstance().getService(MainApiService.class).getCourseSelectClass();
    }
}
