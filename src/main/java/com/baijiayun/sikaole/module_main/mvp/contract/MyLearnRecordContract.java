/*
 * Declares a presenter and view for course lists chosen by type, reusing
 * MyLearnContract.IMyLearnModel; the view gets the type back alongside each delivered list.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;

import java.util.List;

public interface MyLearnRecordContract {

    abstract class IMyLearnRecordPresenter extends IBasePresenter<IMyLearnRecordView, MyLearnContract.IMyLearnModel>{
        public abstract void getCourseList(int type);
    }


    interface IMyLearnRecordView extends MultiStateView {
        void dataSuccess(List<MyLearnItemBean> data,int type);
    }

}
