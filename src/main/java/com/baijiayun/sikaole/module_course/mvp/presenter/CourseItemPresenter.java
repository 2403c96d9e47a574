/*
 * Loads one page of a course list for a given scope and turns the response into view states. The
 * constructor wires the view and a fresh model. getItemData builds the request from the model and
 * hands it to the shared HTTP manager, and the observer picks what the view shows. On page 1 a
 * failure or empty result replaces the whole screen with an error or no-data state. On later pages
 * it only shows a toast and switches off load-more. A page with fewer than 10 items also ends
 * load-more.
 */
package com.baijiayun.sikaole.module_course.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BaseObserver;
import com.baijiayun.basic.utils.AppUtils;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.bean.CourseItemList;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseItemContranct;
import com.baijiayun.sikaole.module_course.mvp.model.CourseItemModel;

public class CourseItemPresenter extends CourseItemContranct.CourseItemPresenter {
    /**
     * Stores the view in the inherited mView and creates the model that getItemData later reads,
     * so both must be set before any request is made.
     */
    public CourseItemPresenter(CourseItemContranct.CourseItemView mView) {
        this.mView = mView;
        mModel = new CourseItemModel();

    }


    @Override
    public void getItemData(String courseScope, int page) {
        // The observer captures the page argument, so each callback knows which page it answers.
        HttpManager.getInstance().commonRequest(mModel.getItemData(courseScope, page), new BaseObserver<Result<CourseItemList>>() {
            @Override
            public void onSuccess(Result<CourseItemList> courseItemResult) {
                handleItemResult(courseItemResult);
            }

            // The disposable is not passed to addSubscribe here, so this request is not tracked by
            // the presenter.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException e) {
                // Page 1 has no content on screen yet, so the full error view is shown; later
                // pages keep the items already loaded and only get a network-error toast.
                if (page == 1) {
                    mView.showErrorData();
                } else {
                    mView.showToastMsg(AppUtils.getContext().getResources().getString(R.string.common_network_error));
                }
            }

            private void handleItemResult(Result<CourseItemList> courseItemListResult) {

                if (courseItemListResult == null) {//数据异常
                    if (page == 1) {
                        mView.showErrorData();
                    } else {
                        mView.showToastMsg(AppUtils.getContext().getResources().getString(R.string.common_network_error));
                        mView.isLoadData(false);//不需要加载更多
                    }
                } else {//有数据
                    // A null list and an empty list are treated alike: no-data view on page 1, and
                    // on later pages an end-of-list toast with load-more turned off.
                    if (courseItemListResult.getData().getList() == null || courseItemListResult.getData().getList().size() == 0) {//数据为空
                        if (page == 1) {//无数据
                            mView.showNoData();
                        } else {//没有更多数据
                            mView.showToastMsg("已是最后数据！");
                            mView.isLoadData(false);
                        }
                    } else {//有数据
                        mView.SuccessData(courseItemListResult.getData().getList());
                        Logger.e("获取的大小"+courseItemListResult.getData().getList().size());

                        // Fewer than 10 items is taken as the last page: 7 items gives
                        // isLoadData(false), while 10 gives true. If the final page holds exactly
                        // 10, the next request comes back empty and reaches the end-of-list branch
                        // above.
                        if (courseItemListResult.getData().getList().size() < 10) {
                            mView.isLoadData(false);//没加载满，不需要加载更多
                        } else {
                            mView.isLoadData(true);//加载满了，可以加载更多
                        }
                    }
                }
            }

        });
    }



}
