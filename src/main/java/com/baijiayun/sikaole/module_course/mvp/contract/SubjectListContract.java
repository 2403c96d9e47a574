/*
 * Defines the subject course list: the model fetches items for a subject id and the presenter
 * passes the unwrapped list to a multi-state view.
 */
package com.baijiayun.sikaole.module_course.mvp.contract;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_course.bean.SubjectItemBean;

import java.util.List;

import io.reactivex.Observable;
import www.baijiayun.module_common.bean.ListItemResult;

/**
 * 某个学科下的课程列表
 */
public interface SubjectListContract {

    interface ISubjectListModel extends BaseModel {
        /**
         * The result is wrapped in ListItemResult and unwrapped before it reaches dataSuccess.
         */
        Observable<ListItemResult<SubjectItemBean>> getSubjectInfo(String subjectId);
    }

    interface ISubjectListView extends MultiStateView {
        void dataSuccess(List<SubjectItemBean> list);
    }

    abstract class SubjectListPresenter extends IBasePresenter<ISubjectListView, ISubjectListModel> {
        public abstract void getSubjectInfo(String subjectId);
    }
}
