/*
 * Declares the MVP contract for loading a class-selection list. The model returns one
 * Result-wrapped CourseSelectClassBean, while the view receives a List of CourseSelectClassData,
 * so the presenter between them has to turn the one into the other.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassBean;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassData;

import java.util.List;

public interface CourseSelectClassContranct {

    abstract class CourseSelectClassPresenter extends IBasePresenter<CourseSelectClassView,CourseSelectClassModel>{

        public abstract void getCourseSelectClassData();
    }


    /**
     * c View
     */
    interface CourseSelectClassView extends MultiStateView{
        void SuccessData(List<CourseSelectClassData> data);
    }


    /**
     * Model
     */
    interface CourseSelectClassModel extends BaseModel{
        Observable<Result<CourseSelectClassBean>> getCourseSelectClassData();

    }

}
