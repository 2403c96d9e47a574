/*
 * Defines a paged course list for one category scope: the presenter loads a page and the view gets
 * the year-grouped items and a more-pages flag.
 */
package com.baijiayun.sikaole.module_course.mvp.contract;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_course.bean.CourseItemList;
import com.baijiayun.sikaole.module_course.bean.CourseItemListBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * 某个分类下按年份分组的课程列表
 */
public interface CourseItemContranct {

    interface CourseItemModel extends BaseModel {
        /**
         * page selects which page to fetch. The same courseScope is expected across pages of one
         * list.
         */
        Observable<Result<CourseItemList>> getItemData(String courseScope, int page);
    }

    interface CourseItemView extends MultiStateView {
        void SuccessData(List<CourseItemListBean> data);

        /**
         * Called with hasMore so the view can enable or stop loading further pages.
         */
        void isLoadData(boolean hasMore);
    }

    abstract class CourseItemPresenter extends IBasePresenter<CourseItemView, CourseItemModel> {
        public abstract void getItemData(String courseScope, int page);
    }
}
