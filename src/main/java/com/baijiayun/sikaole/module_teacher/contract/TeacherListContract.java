/*
 * Contract for the filterable teacher list, built on the multi-refresh template.
 */
package com.baijiayun.sikaole.module_teacher.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.sikaole.module_teacher.bean.AreaBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherFilterBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;

import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.template.multirefresh.RefreshList;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshView;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshPresenter;

public interface TeacherListContract {

    interface ITeacherListModel extends BaseModel {
        /**
         * One request covers a page of teachers filtered by both a category id and a filter id.
         */
        Observable<ListResult<TeacherInfoBean>> getTeacherList(int page, int classifyId, int filterId);

        Observable<ListResult<TeacherClassifyBean>> getClassifyInfo();

        Observable<ListResult<AreaBean>> getFilterInfo();
    }

    interface ITeacherListView extends MultiRefreshView<TeacherInfoBean> {
        /**
         * Receives areas and categories together in one TeacherFilterBean once both are loaded.
         */
        void onFilterSuccess(TeacherFilterBean filterBean);
    }

    /**
     * R is the refresh-list type the presenter passes to the template. The overload without
     * arguments and the one with a category and filter id both lead to the model's single list
     * request.
     */
    abstract class ATeacherListPresenter<R extends RefreshList<TeacherInfoBean>>
            extends MultiRefreshPresenter<TeacherInfoBean, R, ITeacherListView, ITeacherListModel> {

        public abstract void getTeacherList();

        public abstract void getTeacherList(int classifyId, int filterId);

        public abstract void getClassifyInfo();

        public ATeacherListPresenter(ITeacherListView view) {
            super(view);
        }
    }
}
