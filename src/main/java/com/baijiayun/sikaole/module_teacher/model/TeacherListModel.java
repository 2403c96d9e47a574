/*
 * Builds the requests behind the teacher list screen: a filtered, paged teacher list, plus the
 * classification and area lists that fill the filters. Every call goes through the HttpManager
 * singleton's TeacherApiService, and nothing is held between calls.
 */
package com.baijiayun.sikaole.module_teacher.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_teacher.bean.AreaBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;
import com.baijiayun.sikaole.module_teacher.config.TeacherApiService;
import com.baijiayun.sikaole.module_teacher.contract.TeacherListContract;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.bean.ListResult;

public class TeacherListModel implements TeacherListContract.ITeacherListModel {
    @Override
    public Observable<ListResult<TeacherInfoBean>> getTeacherList(int page, int classifyId, int filterId) {
        // All values are sent as strings in one parameter map, and each key goes out exactly as
        // spelled here, including "teacher_classfiy".
        Map<String, String> map = new HashMap<>();
        map.put("teacher_classfiy", String.valueOf(classifyId));
        map.put("page", String.valueOf(page));
        // The filter id is sent as province_id. The presenter passes 0 until a filter is chosen.
        map.put("province_id", String.valueOf(filterId));
        // The page size of 10 matches the other teacher requests.
        map.put("limit", String.valueOf(10));
        map.put("is_pc", "1");
        return HttpManager.getInstance().getService(TeacherApiService.class).getTeacherList(map);
    }

    @Override
    public Observable<ListResult<TeacherClassifyBean>> getClassifyInfo() {
        return HttpManager.getInstance().getService(TeacherApiService.class).getTeacherClassify();
    }

    @Override
    public Observable<ListResult<AreaBean>> getFilterInfo() {
        return HttpManager.getInstance().getService(TeacherApiService.class).getFilterInfo();
    }
}
