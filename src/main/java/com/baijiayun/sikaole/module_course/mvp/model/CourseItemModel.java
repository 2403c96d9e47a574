/*
 * Builds the paged course-list request for one scope and returns the service Observable without
 * subscribing to it.
 */
package com.baijiayun.sikaole.module_course.mvp.model;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_course.api.CourseApiService;
import com.baijiayun.sikaole.module_course.bean.CourseItemList;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseItemContranct;

import io.reactivex.Observable;

public class CourseItemModel implements CourseItemContranct.CourseItemModel {
    @Override
    public Observable<Result<CourseItemList>> getItemData(String courseScope, int page) {
        // The service takes the page as text, so page 2 is sent as "2".
        return HttpManager.getInstance().getService(CourseApiService.class).getCourseList(courseScope, String.valueOf(page));
    }
}
