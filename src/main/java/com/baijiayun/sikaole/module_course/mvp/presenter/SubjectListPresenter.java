/*
 * Requests the subjects of one course by its id and drives the view through loading, list, no-data
 * or error states. BJYNetObserver adds an onPreRequest hook, which is used to show the loading
 * view before the response arrives. The response type is a ListItemResult, so the list is read
 * directly from it instead of from a wrapped data object.
 */
package com.baijiayun.sikaole.module_course.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_course.bean.SubjectItemBean;
import com.baijiayun.sikaole.module_course.mvp.contract.SubjectListContract;
import com.baijiayun.sikaole.module_course.mvp.model.SubjectListModule;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public class SubjectListPresenter extends SubjectListContract.SubjectListPresenter {

    public SubjectListPresenter(SubjectListContract.ISubjectListView mView) {
        this.mView = mView;
        mModel = new SubjectListModule();
    }

    @Override
    public void getSubjectInfo(String courseId) {
        // The request comes from mModel.getSubjectInfo(courseId); the observer below handles every
        // outcome of the call.
        HttpManager.getInstance()
                .commonRequest(mModel.getSubjectInfo(courseId),
                        new BJYNetObserver<ListItemResult<SubjectItemBean>>() {
                            @Override
                            public void onPreRequest() {
                                // Runs before the request completes, so the loading view is up
                                // before any of the result states replace it.
                                mView.showLoadView();
                            }

                            @Override
                            public void onSuccess(ListItemResult<SubjectItemBean> itemBeanResult) {
                                handleSubjectInfo(itemBeanResult);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registers the disposable with the presenter through the
                                // inherited addSubscribe.
                                addSubscribe(d);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onFail(ApiException e) {
                                // Every failure shows the error view, whatever the error code.
                                mView.showErrorData();
                            }

                            private void handleSubjectInfo(ListItemResult<SubjectItemBean> itemBeanResult) {
                                List<SubjectItemBean> list = itemBeanResult.getList();
                                // A null list and an empty list both lead to the no-data view;
                                // only a non-empty list reaches dataSuccess.
                                if (list == null || list.size() == 0) {
                                    mView.showNoData();
                                } else {
                                    mView.dataSuccess(list);
                                }
                            }
                        });
    }
}
