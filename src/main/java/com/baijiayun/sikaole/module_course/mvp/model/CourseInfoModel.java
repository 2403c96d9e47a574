/*
 * Wraps two course API calls as Observables for the course detail presenter. Nothing runs until
 * the caller subscribes, and the model holds no state between calls.
 */
package com.baijiayun.sikaole.module_course.mvp.model;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_course.api.CourseApiService;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseInfoContract;

import io.reactivex.Observable;

public class CourseInfoModel implements CourseInfoContract.ICourseInfoModel {
    @Override
    public Observable<Result<CourseInfoBean>> getCourseInfo(String courseId, int st) {
        return HttpManager.getInstance().getService(CourseApiService.class).getCourseInfo(courseId, st);
    }

    @Override
    public Observable<Result<BjyTokenBean>> getBjyToken(String chapterId, String mobile) {
        return HttpManager.getInstance().getService(CourseApiService.class).getBjyVideoToken(chapterId, mobile);
    }
}
