/*
 * Declares the MVP contract for a live course schedule. The presenter loads either without
 * arguments or by type, year and month. The view gets a list of month strings and the course
 * entries to show.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.LiveCourseBean;

import java.util.List;

public interface MyLearnLiveContranct {

    abstract class IMyLearnLivePresenter extends IBasePresenter<IMyLearnLiveView, IMyLearnLiveModel>{

        public abstract void getLiveCourseList();
        public abstract void getLiveCourseList(int type, int year, int month);
    }





    interface IMyLearnLiveView extends MultiStateView {
        void setMouthCourseList(List<String> data);
        void setCurrentCourseInfo(List<LiveCourseBean.ListBean> data);
    }


    interface IMyLearnLiveModel extends BaseModel{
        /**
         * The model request takes only the type, so year and month never reach it through this
         * interface.
         */
        Observable<Result<LiveCourseBean>> getLiveCourse(int type);
    }
}
