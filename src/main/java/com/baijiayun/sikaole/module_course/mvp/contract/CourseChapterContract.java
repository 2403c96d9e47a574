/*
 * Defines the model, view and presenter roles for a purchased course's chapter screen. The
 * presenter loads chapter info by course id and requests play tokens by chapter id. It hands the
 * isDownload flag and the chapter item back to the view with the token.
 */
package com.baijiayun.sikaole.module_course.mvp.contract;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_course.bean.CourseChapterInfo;
import com.baijiayun.sikaole.module_course.bean.CourseChapterItemInfo;

import io.reactivex.Observable;

/**
 * 已购课程的章节与学习进度
 */
public interface CourseChapterContract {

    interface ICourseChapterModel extends BaseModel {
        Observable<Result<CourseChapterInfo>> getChapterInfo(String courseId);

        /**
         * The token request needs the user's mobile number as well as the chapter id.
         */
        Observable<Result<BjyTokenBean>> getBjyToken(String chapterId, String mobile);
    }

    interface ICourseChapterView extends BaseView {
        /**
         * isRefreshData echoes the isRefresh argument given to the presenter, so the view can tell
         * a refresh from a first load.
         */
        void dataSuccess(CourseChapterInfo info, boolean isRefreshData);

        void SuccessBjyToken(BjyTokenData data, boolean isDownload, CourseChapterItemInfo info);
    }

    abstract class AbstractCourseChapterPresenter extends IBasePresenter<ICourseChapterView, ICourseChapterModel> {
        public abstract void getChapterInfo(String courseId, boolean isRefresh);

        /**
         * isDownload and info are not sent to the server. They are returned unchanged through
         * SuccessBjyToken.
         */
        public abstract void getBjyToken(String chapterId, boolean isDownload, CourseChapterItemInfo info);
    }
}
