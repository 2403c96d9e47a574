/*
 * Declares the MVP contract for a course list that pages and filters. The presenter is typed to
 * this view and model. The model returns Observables for list pages and for three filter sources:
 * teachers, classifications and options. The view receives pages along with a has-more flag, and
 * the assembled filter source for its drop-down.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.CourseClassifyData;
import com.baijiayun.sikaole.module_main.bean.CourseFilterResult;
import com.baijiayun.sikaole.module_main.bean.CourseFilterSource;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.bean.CourseOptBean;
import com.baijiayun.sikaole.module_main.bean.TeacherBean;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

public interface CourseItemContranct {

    abstract class CourseItemPresenter extends IBasePresenter<CourseItemView,CourseItemModel>{

        public abstract void getItemData(boolean getMore,boolean loading);

        /**
         * Overload driven by a filter result instead of the two paging flags above.
         */
        public abstract void getItemData(CourseFilterResult  courseFilterResult);

        public abstract void getFilterInfo();

        public abstract void retry();
    }


    /**
     * c View
     */
    interface CourseItemView extends MultiStateView{
        /**
         * hasMore accompanies each delivered page so the view can tell whether another page
         * exists.
         */
        void SuccessData(List<CourseItemListData> data, boolean hasMore);

        void initFilterDropView(CourseFilterSource sourceData);
        void isLoadData(boolean loading);
    }


    /**
     * Model
     */
    interface CourseItemModel extends BaseModel{
        /**
         * Request parameters go in as a string-to-string map, so paging and filter values are all
         * sent as text.
         */
        Observable<ListItemResult<CourseItemListData>> getItemData(Map<String,String> param);
        Observable<Result<List<TeacherBean>>> getTeacherList();
        Observable<Result<List<CourseClassifyData>>> getCourseClassify();
        Observable<Result<CourseOptBean>> getCourseOpt();

    }

}
