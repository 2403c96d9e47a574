/*
 * Declares a presenter and view for one course list that borrow MyLearnContract.IMyLearnModel
 * instead of defining their own model; the view receives the same MyLearnItemBean list as
 * MyLearnContract's view.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;

import java.util.List;

public interface MyLearnFaceContranct {

    abstract class IMyLearnFacePresenter extends IBasePresenter<IMyLearnFaceView, MyLearnContract.IMyLearnModel>{
        public abstract void getMyFaceCourseList();
    }





    interface IMyLearnFaceView extends MultiStateView {
        void dataSuccess(List<MyLearnItemBean> data);
    }
}
