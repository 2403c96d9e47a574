/*
 * Serves as the data source for the main teacher screen; its presenter creates an instance through
 * getViewPagerModel. The classification request goes through the HttpManager singleton's
 * TeacherApiService and supplies the TeacherClassifyBean list the pager is typed on.
 */
package com.baijiayun.sikaole.module_teacher.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;
import com.baijiayun.sikaole.module_teacher.config.TeacherApiService;
import com.baijiayun.sikaole.module_teacher.contract.TeacherContract;

import www.baijiayun.module_common.bean.ListResult;

public class TeacherMainModel implements TeacherContract.ITeacherMainModel {
    @Override
    public Observable<ListResult<TeacherInfoBean>> getTeacherList(int pageIndex, int productId) {
        return null;
    }

    @Override
    public Observable<ListResult<TeacherClassifyBean>> getClassify() {
        return HttpManager.getInstance().getService(TeacherApiService.class).getTeacherClassify();
    }
}
