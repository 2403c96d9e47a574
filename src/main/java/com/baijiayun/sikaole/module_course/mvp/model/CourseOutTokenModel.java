/*
 * Requests the video token for one period and user phone, returning the service Observable for the
 * caller to subscribe.
 */
package com.baijiayun.sikaole.module_course.mvp.model;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_course.api.CourseApiService;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseOutContranct;

import io.reactivex.Observable;

public class CourseOutTokenModel implements CourseOutContranct.ICourseOutTokenModel {
    @Override
    public Observable<Result<BjyTokenBean>> getBjyToken(String periodId, String userPhone) {
        // Uses the same getBjyVideoToken service method as CourseInfoModel.getBjyToken, with the
        // period id where that one passes a chapter id.
        return HttpManager.getInstance().getService(CourseApiService.class).getBjyVideoToken(periodId, userPhone);
    }
}
