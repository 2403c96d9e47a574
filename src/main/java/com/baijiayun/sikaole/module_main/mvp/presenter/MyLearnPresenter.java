/*
 * Loads the learner's course list with type 0 and routes it to the view. A loading view appears
 * first, then the list, an empty view or the error view.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnContract;
import com.baijiayun.sikaole.module_main.mvp.module.MyLearnModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public class MyLearnPresenter extends MyLearnContract.MyLearPresenter{



    public MyLearnPresenter(MyLearnContract.MyLearnView view){
        mView=view;
        // MyLearnModel is the same model the face and record presenters use, and the request is
        // cast to MyLearnContract.IMyLearnModel.
        mModel=new MyLearnModel();

    }

    @Override
    public void getLearnList() {
        // Type 0 is passed where the face presenter passes 7 and the record presenter passes a
        // caller-chosen type.
        HttpManager.getInstance().commonRequest(((MyLearnContract.IMyLearnModel)mModel).getCourseList(0), new BJYNetObserver() {
            @Override
            public void onSuccess(Object o) {
                showLearnList((ListItemResult<MyLearnItemBean>) o);
            }

            private void showLearnList(ListItemResult<MyLearnItemBean> o) {
                List<MyLearnItemBean> userCourseList = o.getList();
                // Null and empty lists both lead to showNoData, so dataSuccess always receives at
                // least one item.
                if (userCourseList == null || userCourseList.size() == 0) {
                    mView.showNoData();
                }
                else {
                    mView.dataSuccess(userCourseList);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

                // The Disposable goes to addSubscribe, so the presenter can cancel the request.
                addSubscribe(d);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
            }

            @Override
            public void onPreRequest() {
                // Called before the request is sent, so the loading view is visible while the list
                // is fetched.
                mView.showLoadView();
            }
        });

    }
}
