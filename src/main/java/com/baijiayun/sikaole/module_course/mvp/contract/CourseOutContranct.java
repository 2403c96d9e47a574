/*
 * Defines the outline screen's token flow: the view asks the presenter for a lesson token with a
 * download flag and the lesson bean, and gets all three back.
 */
package com.baijiayun.sikaole.module_course.mvp.contract;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;

import io.reactivex.Observable;

/**
 * 课程大纲：点课时取凭证后播放或下载
 */
public interface CourseOutContranct {

    interface ICourseOutTokenModel extends BaseModel {
        /**
         * Sent to the server: the lesson id and the user's phone number.
         */
        Observable<Result<BjyTokenBean>> getBjyToken(String periodId, String userPhone);
    }

    interface CourseOutTokenView extends BaseView {
        /**
         * download and bean are returned as given, so the view knows which lesson and which action
         * the token is for.
         */
        void SuccessBjyToken(BjyTokenData data, boolean download, CourseInfoBean.ListBean.ChildBean bean);
    }

    abstract class CourseOutTokenPresenter extends IBasePresenter<CourseOutTokenView, ICourseOutTokenModel> {
        /**
         * Takes the lesson id as a string. CourseOutFragment converts it with String.valueOf.
         */
        public abstract void getBjyToken(String coursePeriodId, boolean download, CourseInfoBean.ListBean.ChildBean bean);
    }
}
