/*
 * Fetches a teacher's profile and one page of that teacher's courses through the HttpManager
 * singleton's TeacherApiService. It returns the Observables without subscribing, and the presenter
 * combines them and runs them.
 */
package com.baijiayun.sikaole.module_teacher.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_teacher.bean.TeacherCourseBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherDetailBean;
import com.baijiayun.sikaole.module_teacher.config.TeacherApiService;
import com.baijiayun.sikaole.module_teacher.contract.TeacherDetailContract;

import www.baijiayun.module_common.bean.ListResult;

public class TeacherDetailModel implements TeacherDetailContract.ITeacherDetailModel {

    @Override
    public Observable<Result<TeacherDetailBean>> getTeacherDetail(String teacherId) {
        return HttpManager.getInstance().getService(TeacherApiService.class).getTeacherDetail(teacherId);
    }

    @Override
    public Observable<ListResult<TeacherCourseBean>> getTeacherCourse(String teacherId, int page) {
        // The page size is fixed at 10. The presenter compares each returned list's size with this
        // same 10 to decide whether more pages may exist, so the two values must change together.
        return HttpManager.getInstance().getService(TeacherApiService.class).getTeacherCourse(teacherId, page, 10);
    }
}
