/*
 * Backs the chapter contract by forwarding each call to CourseApiService, obtained from the
 * HttpManager singleton. It holds no state, and each method builds a fresh Observable for the
 * presenter to subscribe to.
 */
package com.baijiayun.sikaole.module_course.mvp.model;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_course.api.CourseApiService;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.CourseChapterInfo;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseChapterContract;

import io.reactivex.Observable;

public class CourseChapterModel implements CourseChapterContract.ICourseChapterModel {
    @Override
    public Observable<Result<CourseChapterInfo>> getChapterInfo(String courseId) {
        return HttpManager.getInstance().getService(CourseApiService.class).getChapterInfo(courseId);
    }

    @Override
    public Observable<Result<BjyTokenBean>> getBjyToken(String chapterId, String mobile) {
        // Maps the contract's getBjyToken onto the service's getBjyVideoToken, passing the chapter
        // id and mobile number through unchanged.
        return HttpManager.getInstance().getService(CourseApiService.class).getBjyVideoToken(chapterId, mobile);
    }
}
