/*
 * Plugs course search into the shared search template: it extends DefaultSearchPresenter and
 * supplies CourseSearchModel, so search results are course list items.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.mvp.module.CourseSearchModel;

import www.baijiayun.module_common.template.search.DefaultSearchPresenter;
import www.baijiayun.module_common.template.search.SearchContract;

public class CourseSearchPresenter extends DefaultSearchPresenter<CourseItemListData> {

    public CourseSearchPresenter(SearchContract.SearchView searchView) {
        super(searchView);
    }

    @Override
    protected SearchContract.SearchModel<CourseItemListData> getSearchModel() {
        // Returns a new model on every call.
        return new CourseSearchModel();
    }
}
