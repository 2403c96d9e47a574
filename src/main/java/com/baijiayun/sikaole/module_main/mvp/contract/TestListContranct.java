/*
 * Declares the MVP contract for fetching test-list data by plan id and class type, both passed as
 * strings. Unlike most contracts here, the view extends BaseView rather than MultiStateView, and
 * it gets one TestListData on success.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_main.bean.TestListData;

public interface TestListContranct {

    abstract class TestListPresenter extends IBasePresenter<TestListView,TestListModel> {

        public abstract void getTestListData(String plan_id,String class_type);
    }


    /**
     * c View
     */
    interface TestListView extends BaseView {
        void SuccessData(TestListData data);
    }


    /**
     * Model
     */
    interface TestListModel extends BaseModel {
        Observable<Result<TestListData>> getTestListData(String plan_id,String class_type);
    }



}
