/*
 * Model, view and presenter contract for the teacher detail screen. The presenter loads one
 * teacher by id and then pages through that teacher's courses.
 */
package com.baijiayun.sikaole.module_teacher.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_teacher.bean.TeacherCourseBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherDetailBean;

import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

public interface TeacherDetailContract {
    interface ITeacherDetailModel extends BaseModel {
        Observable<Result<TeacherDetailBean>> getTeacherDetail(String id);

        /**
         * The page number is passed in by the caller, so the presenter keeps track of which page
         * comes next.
         */
        Observable<ListResult<TeacherCourseBean>> getTeacherCourse(String id,int page);
    }

    interface ITeacherDetailView extends MultiStateView {
        void dataSuccess(TeacherDetailBean bean);

        void loadMoreCourse(List<TeacherCourseBean> list);

        /**
         * Tells the view whether to keep offering more pages after a batch of courses has loaded.
         */
        void loadFinish(boolean hasMore);

    }

    abstract class ITeacherDetailPresenter extends IBasePresenter<ITeacherDetailView, ITeacherDetailModel> {
        public abstract void getTeacherDetail(String id);
        /**
         * Takes no arguments, so the presenter must already hold the teacher id and the current
         * page from an earlier getTeacherDetail call.
         */
        public abstract void getTeacherCourse();
    }
}
