/*
 * Fetches a token for one course period, using the logged-in user's phone number, while a loading
 * indicator is shown. The token list is passed to the view together with the caller's download
 * flag and course item. The loading indicator is closed on both the success path and the failure
 * path.
 */
package com.baijiayun.sikaole.module_course.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BaseObserver;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseOutContranct;
import com.baijiayun.sikaole.module_course.mvp.model.CourseOutTokenModel;

public class CourseOutTokenPresenter extends CourseOutContranct.CourseOutTokenPresenter {

    public CourseOutTokenPresenter(CourseOutContranct.CourseOutTokenView mView) {
        this.mView = mView;
        mModel = new CourseOutTokenModel();
    }

    @Override
    public void getBjyToken(String course_period_id, boolean download, CourseInfoBean.ListBean.ChildBean courseBean) {
        // getUserPhone is called on the result with no check, so a logged-in user must exist
        // before this method runs.
        UserLoginBean userInfo = AppUserInfoHelper.getInstance().getUserInfo();
        mView.showLoadV("请求中.....");
        HttpManager.getInstance().commonRequest(mModel.getBjyToken(course_period_id, userInfo.getUserPhone()), new BaseObserver<Result<BjyTokenBean>>() {
            @Override
            public void onSuccess(Result<BjyTokenBean> bjyTokenResult) {
                handleBjyToken(bjyTokenResult);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the disposable to the inherited addSubscribe, so this request is tracked
                // by the presenter.
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException e) {
                // The loading indicator is closed before the server's error message is shown, so
                // it is not left on screen after a failure.
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());

            }

            public void handleBjyToken(Result<BjyTokenBean> bjyTokenResult) {
                mView.closeLoadV();
                // download and courseBean come from the original call unchanged, so the view can
                // tell what the token is for.
                mView.SuccessBjyToken(bjyTokenResult.getData().getList(), download, courseBean);
            }
        });
    }
}
