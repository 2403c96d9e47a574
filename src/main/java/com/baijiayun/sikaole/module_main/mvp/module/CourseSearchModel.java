/*
 * Turns a search key and a page into a course-list request: it starts from the default filter
 * parameters and then overrides the title and page entries.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_main.bean.CourseFilterResult;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;

import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.search.SearchContract;

public class CourseSearchModel implements SearchContract.SearchModel<CourseItemListData> {
    @Override
    public Observable<ListItemResult<CourseItemListData>> getList(String key, int page) {
        Map<String, String> params = CourseFilterResult.defaultResult(5).getParamsMap();
        params.put("title", key);
        // The page is sent as given, with no one-based shift, while CourseMainPresenter adds 1 to
        // its own counter before sending the same request.
        params.put("page", String.valueOf(page));
        return HttpManager.getInstance()
                .getService(MainApiService.class)
                .getCourseList(params);
    }
}
