/*
 * Declares the MVP contract for a learning list, and supplies the model interface that
 * MyLearnFaceContranct and MyLearnRecordContract also reuse.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public interface MyLearnContract {

    abstract class MyLearPresenter extends IBasePresenter<MyLearnView, IMyLearnModel>{

        public abstract void getLearnList();
    }


    interface MyLearnView extends MultiStateView {
        void dataSuccess(List<MyLearnItemBean> data);
    }

    interface IMyLearnModel extends BaseModel{
        /**
         * The model takes a type argument, while the presenter's getLearnList takes none.
         */
        Observable<ListItemResult<MyLearnItemBean>> getCourseList(int type);
    }
}
