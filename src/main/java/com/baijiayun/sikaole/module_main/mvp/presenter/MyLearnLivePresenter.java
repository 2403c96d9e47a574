/*
 * Fetches live courses for a chosen day and keeps, per month key, the list of date strings that
 * have courses. The view uses that list to mark a month. mMouthCourse and mCurrentMount let date
 * picks skip the network: moving to another month re-shows any cached markers and always fetches.
 * Within the same month, a date known to have no courses clears the course info without a request.
 * Each response sets the day's courses and then updates the month cache through
 * handleMouthCourseGet.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.sikaole.module_main.bean.LiveCourseBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MyLearnLiveContranct;
import com.baijiayun.sikaole.module_main.mvp.module.MyLearnLiveModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLearnLivePresenter extends MyLearnLiveContranct.IMyLearnLivePresenter {
    /**
     * Maps a TimeUtils.getMonth key to the date strings that have courses; an entry exists once
     * that month has been fetched, and may be an empty list.
     */
    private Map<String,List<String>> mMouthCourse = new HashMap<>();

    /**
     * Month key of the last picked date; null before the first pick, so the first pick always
     * takes the month-changed branch.
     */
    private String mCurrentMount;
    public MyLearnLivePresenter(MyLearnLiveContranct.IMyLearnLiveView view) {
        mView = view;
        mModel = new MyLearnLiveModel();
    }

    @Override
    public void getLiveCourseList() {
        // Current time in whole seconds since the epoch, cast to int to fit the model's parameter.
        int timestamp = (int)(System.currentTimeMillis() / 1000L);
        getLiveCourseList(timestamp);
    }

    @Override
    public void getLiveCourseList(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based while monthOfYear is one-based, so a monthOfYear of 3 is
        // set as index 2, which is March.
        calendar.set(year,monthOfYear - 1,dayOfMonth);


        String mount = TimeUtils.getMonth(calendar.getTimeInMillis() / 1000);
        List<String> list = mMouthCourse.get(mount);

        // A new month updates mCurrentMount and shows its cached markers if any, then always falls
        // through to the request below.
        if(!mount.equals(mCurrentMount)){
            mCurrentMount = mount;
            if(list != null)
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).setMouthCourseList(list);

        }else{
            String date = TimeUtils.getDate(calendar.getTimeInMillis()/1000);
            // In the same month, a request is skipped only when the month is cached and the date
            // is absent. With nothing cached yet (list null), the request still runs.
            if(list != null && !list.contains(date)){
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).setCurrentCourseInfo(null);
                return ;
            }
        }

        // TimeUtils.getTimeInSecond takes the one-based month directly, unlike the Calendar set
        // above.
        getLiveCourseList(TimeUtils.getTimeInSecond(year,monthOfYear,dayOfMonth));
    }



    /**
     * Shared by both overloads; timeStamp is final because the observer uses it to pick the month
     * key for the cache.
     */
    public void getLiveCourseList(final int timeStamp){
        HttpManager.getInstance().commonRequest(((MyLearnLiveContranct.IMyLearnLiveModel)mModel).getLiveCourse(timeStamp), new BJYNetObserver() {
            @Override
            public void onSuccess(Object o) {
                showLiveCourse((Result<LiveCourseBean>) o);
            }

            private void showLiveCourse(Result<LiveCourseBean> o) {
                LiveCourseBean liveCourseBean = o.getData();
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).setCurrentCourseInfo(liveCourseBean.getList());
                // The course info is shown first; the month cache is then updated from the same
                // response.
                handleMouthCourseGet(timeStamp,liveCourseBean.getTimeList());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).closeLoadV();
            }

            @Override
            public void onFail(ApiException e) {
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).showToastMsg(e.getMessage());
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).showErrorData();
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).closeLoadV();
            }

            @Override
            public void onPreRequest() {
                ((MyLearnLiveContranct.IMyLearnLiveView)mView).showLoadV();
            }
        });
    }

    /**
     * A null timeList is stored as an empty list, so the month still counts as fetched and later
     * same-month picks clear the info without a request.
     */
    private void handleMouthCourseGet(int timeStamp, List<String> list) {
       String month = TimeUtils.getMonth(timeStamp);
       if(list == null)
           list = new ArrayList<>();

       // Map.put returns the previous entry. Markers go to the view only the first time a month is
       // stored with a non-empty list, and later responses update the cache without redrawing.
       List<String> oldList = mMouthCourse.put(month,list);

       if(oldList == null){
           if(list != null && list.size() > 0)
            ((MyLearnLiveContranct.IMyLearnLiveView)mView).setMouthCourseList(list);
       }
    }
}
