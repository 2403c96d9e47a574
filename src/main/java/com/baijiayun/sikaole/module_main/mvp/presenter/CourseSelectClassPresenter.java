/*
 * Loads the class-selection data once per call and hands its list to the view, or shows the error
 * view. The model is created in the constructor, so getCourseSelectClassData can be called right
 * after construction. Request failures and responses whose data is null both end in showErrorData.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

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

    public CourseSelectClassPresenter(CourseSelectClassContranct.CourseSelectClassView courseSelectClassView) {
        this.mView = courseSelectClassView;
        mModel = new CourseSelectClassModel();
    }

    @Override
    public void getCourseSelectClassData() {
        HttpManager.getInstance().commonRequest(((CourseSelectClassContranct.CourseSelectClassModel) mModel).getCourseSelectClassData(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Result<CourseSelectClassBean>) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
            }

            public void handleResult(Result<CourseSelectClassBean> courseSelectClassBeanResult) {
                // A response with null data is treated like a failed request. Otherwise the list
                // inside is logged by size and passed to the view unchanged.
                if (courseSelectClassBeanResult.getData() == null) {
                    mView.showErrorData();
                } else {
                    Log.e("获取到的数据", courseSelectClassBeanResult.getData().getList().size() + "----");
                    mView.SuccessData(courseSelectClassBeanResult.getData().getList());
                }
            }
        });
    }
}
