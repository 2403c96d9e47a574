/*
 * Declares the MVP contract for course search. The presenter handles search clicks, back presses
 * and paged list requests. The view shows results, toggles a history layout and saves search
 * strings. The model extends the shared search template's model for CourseItemListBean.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.CourseItemListBean;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;

import java.util.List;

public interface SearchContranct {

    abstract class SearchPresenter extends IBasePresenter<SearchView,SearchModel> {


        public abstract void handleSearchClick(String search);

        public abstract void handleBackPressed();

        public abstract void handleSearch(String search);

        public abstract void getCourseList(boolean loadMore);

        /**
         * Overload that takes the key explicitly; the other overload takes only the load-more
         * flag.
         */
        public abstract void getCourseList(String key,boolean isLoadMore);


    }


    /**
     * c View
     */
    interface SearchView extends MultiStateView{
        void SuccessIndexItemData(List<CourseItemListData> data, boolean isLoadMore);
        void showHistoryLayout(boolean show);
        void superBackPressed();
        void saveSearchString(String search);
        void LoadMore(boolean loadMore);
    }


    /**
     * Model
     */
    interface SearchModel extends www.baijiayun.module_common.template.search.SearchContract.SearchModel<CourseItemListBean>{
        /**
         * Adds a request by search key and numeric offset on top of the template model; the
         * response is Result-wrapped.
         */
        Observable<Result<CourseItemListBean>> getIndexItem(String key, int offset);
    }



}
