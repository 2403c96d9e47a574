/*
 * Loads a course's chapter tree, and the video token for a chosen chapter, and passes each result
 * to the chapter view. CourseChapterModel builds both requests, and HttpManager.commonRequest runs
 * them. Each request registers its Disposable with addSubscribe. onSuccess and onFail both close
 * the loading indicator.
 */
package com.baijiayun.sikaole.module_course.mvp.presenter;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.CourseChapterInfo;
import com.baijiayun.sikaole.module_course.bean.CourseChapterItemInfo;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseChapterContract;
import com.baijiayun.sikaole.module_course.mvp.model.CourseChapterModel;

import io.reactivex.disposables.Disposable;

public class CourseChapterPresenter extends CourseChapterContract.AbstractCourseChapterPresenter {

    /**
     * The view and a new CourseChapterModel are set here, before any request method can use them.
     */
    public CourseChapterPresenter(CourseChapterContract.ICourseChapterView view) {
        mView = view;
        mModel = new CourseChapterModel();
    }

    /**
     * @param isRefresh true 时只刷新学习进度（看完一节回来），列表不重新填
     */
    @Override
    public void getChapterInfo(String courseId, final boolean isRefresh) {
        HttpManager.getInstance().commonRequest(mModel.getChapterInfo(courseId), new BJYNetObserver<Result<CourseChapterInfo>>() {
            @Override
            public void onPreRequest() {
                // A refresh only updates study progress, so the loading view is skipped here, yet
                // onSuccess and onFail still call closeLoadV.
                if (!isRefresh) {
                    mView.showLoadV();
                }
            }

            @Override
            public void onSuccess(Result<CourseChapterInfo> result) {
                mView.closeLoadV();
                // isRefresh goes to the view unchanged so it can tell a progress refresh from a
                // first fill.
                mView.dataSuccess(result.getData(), isRefresh);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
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

    @Override
    public void getBjyToken(String chapterId, final boolean isDownload, final CourseChapterItemInfo info) {
        // Assumes a logged-in user: the phone number is read from the stored user info and sent
        // with the chapter id.
        String mobile = AppUserInfoHelper.getInstance().getUserInfo().getUserPhone();
        HttpManager.getInstance().commonRequest(mModel.getBjyToken(chapterId, mobile), new BJYNetObserver<Result<BjyTokenBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result<BjyTokenBean> result) {
                mView.closeLoadV();
                // Only the list inside the token data reaches the view. isDownload and info are
                // echoed back so the view acts on the chapter item that asked.
                mView.SuccessBjyToken(result.getData().getList(), isDownload, info);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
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
