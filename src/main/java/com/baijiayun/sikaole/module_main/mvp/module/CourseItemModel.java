/*
 * Supplies the four requests behind the course list screen. The first is the paged course list for
 * a parameter map; the others are the classify, teacher and option lists that CourseMainPresenter
 * zips into its filter source. Each method gets the service from HttpManager and returns the
 * Observable without subscribing to it or choosing threads, so the presenter handles scheduling
 * and disposal.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.bean.CourseClassifyData;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.bean.CourseOptBean;
import com.baijiayun.sikaole.module_main.bean.TeacherBean;
import com.baijiayun.sikaole.module_main.mvp.contract.CourseItemContranct;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

public class CourseItemModel implements CourseItemContranct.CourseItemModel {

    @Override
    public Observable<ListItemResult<CourseItemListData>> getItemData(Map<String,String> map) {
        // The map is sent exactly as the caller built it, including the page entry that the
        // presenter has already shifted to one-based.
        return HttpManager.getInstance().getService(MainApiService.class).getCourseList(map);
    }

    @Override
    public Observable<Result<List<CourseClassifyData>>> getCourseClassify() {
        return HttpManager.getInstance().getService(MainApiService.class).getCourseClassify();
    }

    @Override
    public Observable<Result<List<TeacherBean>>> getTeacherList() {
        return HttpManager.getInstance().getService(MainApiService.class).getTeacherList();
    }

    @Override
    public Observable<Result<CourseOptBean>> getCourseOpt() {
        return HttpManager.getInstance().getService(MainApiService.class).getCourseOpt();
    }
}
