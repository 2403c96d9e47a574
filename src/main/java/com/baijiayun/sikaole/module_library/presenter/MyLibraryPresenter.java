/*
 * Loads the current user's library for the "my library" screen through the shared request helper.
 * The view shows a loading state first, then an error with a toast, an empty state, or the list.
 * The result list is also kept in a field after each successful response, whatever its contents.
 */
package com.baijiayun.sikaole.module_library.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_library.bean.MyLibraryBean;
import com.baijiayun.sikaole.module_library.contact.MyLibraryContact;
import com.baijiayun.sikaole.module_library.model.MyLibraryModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

public class MyLibraryPresenter extends MyLibraryContact.IMyLibraryPresenter {
    private List<MyLibraryBean> mLibraryList; //上一次请求的数据
    public MyLibraryPresenter(MyLibraryContact.IMyLibraryView view) {
        mView = view;
        mModel = new MyLibraryModel();
    }

    @Override
    public void getMyLibrary() {
        HttpManager.getInstance().commonRequest(
                ((MyLibraryContact.IMyLibraryModel)mModel).getMyLibrary(),
                new BJYNetObserver() {
                    // Left empty; unlike the detail presenter, completion does not close the
                    // loading view here.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the presenter's set so it is disposed with the
                        // presenter.
                        addSubscribe(d);
                    }

                    @Override
                    public void onFail(ApiException ex) {
                        // On failure the error state and the exception message are shown, and the
                        // stored list is left unchanged.
                        mView.showErrorData();
                        mView.showToastMsg(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The helper delivers an untyped Object, which is cast to the type the
                        // model's Observable declares.
                        handleListResult((ListResult<MyLibraryBean>)result);
                    }

                    @Override
                    public void onPreRequest() {
                        mView.showLoadView();
                    }
                    public void handleListResult(ListResult<MyLibraryBean> listResult){
                        List<MyLibraryBean> list = listResult.getList();
                        // Stored even when null or empty, so the field always mirrors the last
                        // successful response.
                        mLibraryList = list;
                        // A null list and a list of size 0 both lead to the no-data view; only a
                        // list with at least one item reaches dataSuccess.
                        if (list == null || list.size() == 0)
                            mView.showNoData();
                        else mView.dataSuccess(list);
                    }
                }
        );
    }
}
