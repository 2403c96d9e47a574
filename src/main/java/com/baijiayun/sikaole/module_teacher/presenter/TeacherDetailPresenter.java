/*
 * Loads a teacher's detail page: the profile and the first course page are fetched together and
 * merged into one bean, then further course pages are appended on demand. The page field counts
 * course pages already received, and each request asks for page + 1. getTeacherDetail must run
 * first, since it stores the teacher id that getTeacherCourse reuses. Each subscription is handed
 * to addSubscribe.
 */
package com.baijiayun.sikaole.module_teacher.presenter;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_teacher.bean.TeacherCourseBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherDetailBean;
import com.baijiayun.sikaole.module_teacher.contract.TeacherDetailContract;
import com.baijiayun.sikaole.module_teacher.model.TeacherDetailModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListResult;

public class TeacherDetailPresenter extends TeacherDetailContract.ITeacherDetailPresenter {
    /**
     * Set by getTeacherDetail and reused by getTeacherCourse. It stays null until the detail has
     * been requested.
     */
    private String mTeacherId;
    /**
     * Number of course pages already loaded. It starts at 0, so the first request asks for page 1.
     */
    private int page = 0;

    public TeacherDetailPresenter(TeacherDetailContract.ITeacherDetailView mView) {
        this.mView = mView;
        mModel = new TeacherDetailModel();
    }

    @Override
    public void getTeacherDetail(String teacherId) {

        mTeacherId = teacherId;
        Observable<Result<TeacherDetailBean>> teacherDetailJ = mModel.getTeacherDetail(teacherId);
        Observable<ListResult<TeacherCourseBean>> teacherCourseJ = mModel.getTeacherCourse(teacherId, page + 1);
        // zip waits for both responses and emits one combined result. An error from either source
        // ends the zipped stream instead.
        Observable observableZip = Observable.zip(teacherDetailJ, teacherCourseJ, new BiFunction<Result<TeacherDetailBean>, ListResult<TeacherCourseBean>, Result<TeacherDetailBean>>() {
            @Override
            public Result<TeacherDetailBean> apply(Result<TeacherDetailBean> teacherDetailBeanResult, ListResult<TeacherCourseBean> teacherCourseBeanResult) throws Exception {
                // The course list and its total count are copied onto the detail bean, so the view
                // receives everything in one dataSuccess call.
                teacherDetailBeanResult.getData().setTeacherCourses(teacherCourseBeanResult.getData());
                teacherDetailBeanResult.getData().setTotalCount(teacherCourseBeanResult.getTotal_count());
                return teacherDetailBeanResult;
            }
        });
        HttpManager.getInstance().commonRequest(observableZip, new BJYNetObserver() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onSuccess(Object o) {
                handleDetail((Result<TeacherDetailBean>) o);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
            }

            @Override
            public void onComplete() {

            }

            public void handleDetail(Result<TeacherDetailBean> result) {
                TeacherDetailBean data = result.getData();
                mView.dataSuccess(data);
                // A null course list leaves page unchanged; any other list, even an empty one,
                // advances it. Load-more stays enabled only when a full page came back: for
                // example, 7 courses gives loadFinish(false).
                if (data.getTeacherCourses() != null) {
                    page++;
                    mView.loadFinish(data.getTeacherCourses().size() == 10);
                }
            }
        });
    }

    @Override
    public void getTeacherCourse() {
        // Asks for the page after the last one loaded. For example, with page at 1 it requests
        // page 2.
        HttpManager.getInstance().commonRequest(mModel.getTeacherCourse(mTeacherId, page + 1), new BJYNetObserver() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onSuccess(Object o) {
                handleCourses((ListResult<TeacherCourseBean>) o);
            }

            @Override
            public void onFail(ApiException e) {
                mView.loadFinish(false);
                mView.showErrorData();
            }

            @Override
            public void onComplete() {

            }

            public void handleCourses(ListResult<TeacherCourseBean> result) {
                boolean canLoadMore = false;
                List<TeacherCourseBean> teacherCourseBeans = result.getData();
                // A null or empty page ends paging without advancing page, so a later call asks
                // for the same page again.
                if (teacherCourseBeans == null || teacherCourseBeans.size() == 0) {
                    mView.loadFinish(canLoadMore);
                    return;
                } else {
                    page++;
                    mView.loadMoreCourse(teacherCourseBeans);
                    // A full page of 10 means more may follow. A shorter page stops further
                    // loading.
                    canLoadMore = teacherCourseBeans.size() == 10;
                }
                mView.loadFinish(canLoadMore);
            }
        });
    }
}
