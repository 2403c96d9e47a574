/*
 * Defines the face-to-face course list: the model returns a list result and the presenter passes
 * the items to a multi-state view.
 */
package com.baijiayun.sikaole.module_course.mvp.contract;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_course.bean.CourseFaceBean;

import java.util.List;

import io.reactivex.Observable;
import www.baijiayun.module_common.bean.ListItemResult;

/**
 * 面授课列表
 */
public interface CourseFaceContract {

    interface ICourseFaceModel extends BaseModel {
        /**
         * The items come wrapped in ListItemResult. The view receives only the unwrapped list.
         */
        Observable<ListItemResult<CourseFaceBean>> getFaceList();
    }

    /**
     * Extends MultiStateView, so the screen also has loading, empty and error states besides
     * dataSuccess.
     */
    interface ICourseFaceView extends MultiStateView {
        void dataSuccess(List<CourseFaceBean> data);
    }

    abstract class AbstractCourseFacePresenter extends IBasePresenter<ICourseFaceView, ICourseFaceModel> {
        public abstract void getFaceList();
    }
}
