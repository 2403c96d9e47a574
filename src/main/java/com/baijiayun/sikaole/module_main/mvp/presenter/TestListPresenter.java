/*
 * Fetches test-list data by course id and paper id and passes the Result's data object to the
 * view's SuccessData. Along the way it logs a field of the data and whether the view reference is
 * null. onSubscribe, onComplete and onFail have empty bodies, so a failed request makes no view
 * call.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BaseObserver;
import com.baijiayun.sikaole.module_main.bean.TestListData;
import com.baijiayun.sikaole.module_main.mvp.contract.TestListContranct;
import com.baijiayun.sikaole.module_main.mvp.module.TestListModel;

public class TestListPresenter extends TestListContranct.TestListPresenter {
    public TestListPresenter(TestListContranct.TestListView view) {
        this.mView = view;
        mModel = new TestListModel();
    }

    @Override
    public void getTestListData(String couid, String paperId) {
        // Both ids go unchanged to the model, which builds the request that commonRequest then
        // runs with this observer.
        HttpManager.getInstance().commonRequest(((TestListContranct.TestListModel) mModel).getTestListData(couid, paperId),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        showTestList((Result<TestListData>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void showTestList(Result<TestListData> o) {
                        // getData() is read here for the log and again for SuccessData, so the
                        // response is expected to carry a data object.
                        Log.e("获取到的数据", o.getData().getCorrect() + "----");
                        // Only logs the state of mView; the view call below runs in both branches.
                        if (mView == null) {
                            Log.e("题库主", "yes");

                        } else {
                            Log.e("题库主", "no");
                        }
                        ((TestListContranct.TestListView) (mView)).SuccessData(o.getData());
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }
}
