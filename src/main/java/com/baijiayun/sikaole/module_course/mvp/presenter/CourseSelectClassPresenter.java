/*
 * Loads the class-selection list, which takes no parameters, and passes it to the view or shows
 * the error state. The inherited model is cast to the contract's model interface to reach
 * getCourseSelectClassData. Any failed request and any response without data end in the same error
 * view.
 */
package com.baijiayun.sikaole.module_course.mvp.presenter;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BaseObserver;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassBean;
import com.baijiayun.sikaole.module_main.mvp.contract.CourseSelectClassContranct;
import com.baijiayun.sikaole.module_main.mvp.module.CourseSelectClassModel;

public class CourseSelectClassPresenter extends CourseSelectClassContranct.CourseSelectClassPresenter {

    public CourseSelectClassPresenter(CourseSelectClassContranct.CourseSelectClassView mView) {
        this.mView = mView;
        mModel = new CourseSelectClassModel();
    }

    @Override
    public void getCourseSelectClassData() {
        // The cast gives access to the contract method; it throws if mModel is set to some other
        // model type.
        CourseSelectClassContranct.CourseSelectClassModel model = (CourseSelectClassContranct.CourseSelectClassModel) mModel;
        HttpManager.getInstance().commonRequest(model.getCourseSelectClassData(), new BaseObserver<Result<CourseSelectClassBean>>() {
            @Override
            public void onSuccess(Result<CourseSelectClassBean> courseSelectClassResult) {
                handleClassData(courseSelectClassResult);
            }

            // The disposable is not passed to addSubscribe here, so the presenter does not track
            // this request.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException e) {
                // There is no paging here, so every failure leads to the same full error view.
                mView.showErrorData();
            }


            private void handleClassData(Result<CourseSelectClassBean> courseSelectClassBean) {
                // Only null data is treated as an error. A non-null list goes to SuccessData even
                // when it is empty, since there is no separate empty state.
                if (courseSelectClassBean.getData() == null) {
                    mView.showErrorData();
                } else {
                    Log.e("获取到的数据",courseSelectClassBean.getData().getList().size()+"----");
                    mView.SuccessData(courseSelectClassBean.getData().getList());
                }
            }
        });
    }
}
