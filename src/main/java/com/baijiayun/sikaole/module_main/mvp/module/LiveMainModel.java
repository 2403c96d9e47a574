/*
 * Loads the live-course schedule for a date and a classify value and reshapes it into day titles
 * plus a map from day to courses. getCurrentListMain wraps the work in an Observable whose
 * subscribe calls getPostData, and getPostData issues the live-data request and subscribes to it
 * directly. Each response passes through handleResult to getOldData, which groups the courses by
 * day and emits the result on the outer emitter. getBjyToken is a separate pass-through to the
 * video-token endpoint.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_main.api.MainApiService;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_main.bean.LiveMainBean;
import com.baijiayun.sikaole.module_main.bean.LiveMainData;
import com.baijiayun.sikaole.module_main.bean.LiveMainListBean;
import com.baijiayun.sikaole.module_main.bean.LiveMianListData;
import com.baijiayun.sikaole.module_main.mvp.contract.LiveMainContranct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveMainModel implements LiveMainContranct.LiveMainModel {
    @Override
    public Observable<LiveMianListData> getCurrentListMain(final String datetime, final String CLASSIFY) {

        // The request runs inside subscribe, so each new subscriber starts its own request and
        // receives a value built from that request's response.
        return Observable.create(new ObservableOnSubscribe<LiveMianListData>() {
            @Override
            public void subscribe(ObservableEmitter<LiveMianListData> emitter) throws Exception {
                getPostData( datetime,  CLASSIFY,  emitter);
            }
        });
    }

    @Override
    public Observable<Result<BjyTokenBean>> getBjyToken(String recordId, boolean isLive) {
        return HttpManager.getInstance().getService(MainApiService.class).getBjyVideoToken(recordId);
    }
    //拿到集合
    private void  getPostData(String datetime ,String CLASSIFY,final ObservableEmitter<LiveMianListData> emitter)
    {
        // Both values go into the query map as given, and HashMap accepts null, so a null date or
        // classify is passed to the service as null.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("datetime",datetime);
        mMap.put("classify",CLASSIFY);
        HttpManager.getInstance().getService(MainApiService.class).
                getLiveMainData(mMap)
                .subscribe(new Observer<Result<LiveMainBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<LiveMainBean> liveMainBeanResult) {
                        handleResult(liveMainBeanResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error is handed to the outer emitter, so the subscriber of
                        // getCurrentListMain receives it as its own error.
                        emitter.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(Result<LiveMainBean> data) {
                        getOldData(data.getData(),emitter);
                    }
                });
    }
    // Groups the courses by day, keeping the order in which the days arrive
    private void getOldData(LiveMainBean liveMainBean,ObservableEmitter<LiveMianListData> emitter)
    {
        Log.e("被调用次数","---");
        List<String> titles = new ArrayList<>();
        LinkedHashMap<String, List<LiveMainListBean>> dataArray = new LinkedHashMap<String, List<LiveMainListBean>>();
        for (LiveMainData liveMainData : liveMainBean.getList())
        {
            Log.e("这个是加入的时间",liveMainData.getDays());
            // Titles keep every entry, but a repeated day replaces the map value in its first
            // position: days A, B, A give titles [A, B, A] and a map {A: second A's courses, B}.
            titles.add(liveMainData.getDays());
            dataArray.put(liveMainData.getDays(), liveMainData.getCourseList());
        }

        LiveMianListData   liveMianListDatas=new LiveMianListData();
        liveMianListDatas.setMap(dataArray);
        liveMianListDatas.setTitles(titles);
        emitter.onNext(liveMianListDatas);
    }
}
