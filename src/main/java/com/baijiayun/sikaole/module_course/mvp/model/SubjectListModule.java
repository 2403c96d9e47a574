/*
 * Fetches the item list for one subject id as an unsubscribed Observable from the shared
 * HttpManager's API service.
 */
package com.baijiayun.sikaole.module_course.mvp.model;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_course.api.CourseApiService;
import com.baijiayun.sikaole.module_course.bean.SubjectItemBean;
import com.baijiayun.sikaole.module_course.mvp.contract.SubjectListContract;

import io.reactivex.Observable;
import www.baijiayun.module_common.bean.ListItemResult;

public class SubjectListModule implements SubjectListContract.ISubjectListModel {
    @Override
    public Observable<ListItemResult<SubjectItemBean>> getSubjectInfo(String subjectId) {
        // subjectId is forwarded unchanged, and the model keeps no state between calls.
        return HttpManager.getInstance().getService(CourseApiService.class).getSubjectInfo(subjectId);
    }
}
