/*
 * Loads the face-course list and maps the outcome onto one of three view states: data, no data or
 * error. CourseFaceModel builds the request and HttpManager.commonRequest runs it, with its
 * Disposable registered through addSubscribe.
 */
package com.baijiayun.sikaole.module_course.mvp.presenter;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_course.bean.CourseFaceBean;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseFaceContract;
import com.baijiayun.sikaole.module_course.mvp.model.CourseFaceModel;

import java.util.List;

import io.reactivex.disposables.Disposable;
import www.baijiayun.module_common.bean.ListItemResult;

public class CourseFacePresenter extends CourseFaceContract.AbstractCourseFacePresenter {

    public CourseFacePresenter(CourseFaceContract.ICourseFaceView view) {
        mView = view;
        mModel = new CourseFaceModel();
    }

    @Override
    public void getFaceList() {
        HttpManager.getInstance().commonRequest(mModel.getFaceList(), new BJYNetObserver<ListItemResult<CourseFaceBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ListItemResult<CourseFaceBean> result) {
                List<CourseFaceBean> list = result.getList();
                // A null list and an empty list both count as no data; for example, zero items
                // shows the empty state instead of calling dataSuccess.
                if (list == null || list.size() == 0) {
                    mView.showNoData();
                } else {
                    mView.dataSuccess(list);
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Failures show the error state only; unlike the chapter presenter, the server
                // message is not toasted.
                mView.showErrorData();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
