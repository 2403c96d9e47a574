/*
 * Supplies the face-course list request. It fetches the API service from the shared HttpManager
 * and returns the service's Observable without subscribing, so the presenter decides when the call
 * runs by subscribing through commonRequest.
 */
package com.baijiayun.sikaole.module_course.mvp.model;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_course.api.CourseApiService;
import com.baijiayun.sikaole.module_course.bean.CourseFaceBean;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseFaceContract;

import io.reactivex.Observable;
import www.baijiayun.module_common.bean.ListItemResult;

public class CourseFaceModel implements CourseFaceContract.ICourseFaceModel {
    @Override
    public Observable<ListItemResult<CourseFaceBean>> getFaceList() {
        return HttpManager.getInstance().getService(CourseApiService.class).getFaceList();
    }
}
