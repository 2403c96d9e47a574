/*
 * Measures how long a PlayVodActivity stays resumed and reports the watch for the current period
 * id about every two minutes. onCreate registers app-wide activity lifecycle callbacks. A resume
 * starts a 10-second handler tick, a pause removes the tick and adds the unfinished interval, and
 * a destroy clears all counters. Each tick adds the elapsed milliseconds to totalCount, and at
 * 120000 it calls the watch endpoint and resets. The period id comes from the "periodId" extra of
 * start intents. The service stops itself after a successful report or after error code 220, and
 * onDestroy unregisters the callbacks and drops the handler.
 */
package com.baijiayun.sikaole.module_course.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_course.api.CourseApiService;
import com.baijiayun.sikaole.module_playvideo.ui.PlayVodActivity;

/**
 * 课程播放时长统计
 */
public class CourseStatisticsService extends Service {

    /**
     * What value of the tick message that drives the timer.
     */
    private static final int MSG_UPDATE = 0X0C;
    /**
     * Set only from start intents and sent unchanged to the watch endpoint.
     */
    private String periodId;
    /**
     * Milliseconds of play counted since the last report; reset to 0 on each report and by
     * endCount.
     */
    private int totalCount;
    /**
     * Baseline for the next delta: set on resume and moved forward on each tick.
     */
    private long lastTimestamp;
    /**
     * Kept so that onDestroy can unregister the same instance it registered.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    // Example: resumed at time T, the first tick at T+10000 adds 10000; twelve
                    // such ticks reach 120000 and trigger a report.
                    long curTime = System.currentTimeMillis();
                    int deltaTime = (int) (curTime - lastTimestamp);
                    totalCount += deltaTime;
                    lastTimestamp = curTime;
                    // The reset drops anything over the threshold; a total of 125000 becomes 0,
                    // not 5000.
                    if (totalCount >= 120 * 1000) {
                        // 2分钟上传一次
                        updateStatistics();
                        totalCount = 0;
                    }
                    // Each tick schedules the next one, so the chain runs until removeMessages or
                    // removeCallbacksAndMessages clears it.
                    handler.sendEmptyMessageDelayed(MSG_UPDATE, 10*1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it works only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callbacks see every activity in the app, and each one checks for PlayVodActivity
        // before touching the counters.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming the player restarts the timer from now, so time spent paused is not
                // counted.
                if (activity instanceof PlayVodActivity){
                    startCount();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pausing the player removes the pending tick and adds the unfinished interval.
                if (activity instanceof PlayVodActivity){
                    stopCount();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Closing the player discards any total that has not yet been reported.
                if (activity instanceof PlayVodActivity){
                    endCount();
                }
            }
        });
    }

    /**
     * The time since the last tick is added so a partial interval is kept. lastTimestamp is not
     * moved here, because startCount resets it on the next resume.
     */
    private void stopCount(){
        // The null checks in these three methods matter because onDestroy sets handler to null
        // while the callbacks could still fire.
        if (handler!=null) {
            handler.removeMessages(MSG_UPDATE);
            long cur = System.currentTimeMillis();
            totalCount += (cur - lastTimestamp);
        }
    }
    /**
     * The first tick comes 10 seconds after resume, and its delta is measured from the baseline
     * set here.
     */
    private void startCount(){
        if (handler!=null) {
            lastTimestamp = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(MSG_UPDATE, 10 * 1000);
        }
    }
    /**
     * removeCallbacksAndMessages(null) clears every pending message, and both counters go back to
     * 0.
     */
    private void endCount(){
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
            lastTimestamp = 0;
            totalCount = 0;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null when the system restarts the service, so the extra is read only
        // when an intent exists.
        String periodId = intent != null ? intent.getStringExtra("periodId") : null;
        // Only a non-null, different id replaces the stored one; a start without the extra keeps
        // the previous id.
        if (periodId != null && !periodId.equals(this.periodId)) {
            this.periodId = periodId;
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Only periodId is sent, not totalCount. The call runs on the io scheduler, and the callbacks
     * come back on the Android main thread.
     */
    public void updateStatistics(){
        HttpManager.getInstance()
                .getService(CourseApiService.class)
                .watch(periodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BJYNetObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleStatisticsResult((Result)data);
                    }
                    @Override
                    public void onPreRequest() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Error code 220 stops the service. Other failures leave it running, and
                        // because totalCount was already reset, the next report comes after
                        // another two minutes of play.
                        if (e.getErrorCode() == 220) {
                            stopSelf();
                        }
                    }

                    private void handleStatisticsResult(Result o) {
                        Logger.d("updateStatistics  上报成功");
                        // stopSelf leads to onDestroy, which unregisters the callbacks, so
                        // counting ends after the first successful report unless the service is
                        // started again.
                        stopSelf();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callbacks are unregistered first. The handler is then cleared and set to null, which
        // the null checks in startCount, stopCount and endCount rely on.
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
