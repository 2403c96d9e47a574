/*
 * Plays an ad on a BJVideoView and reports its progress to an ADPlayListener, tagging each report
 * with the current content type. It registers itself for the view's buffering, completion, error,
 * will-play, position and prepared callbacks. Prepared, will-play, completion and error reports
 * are passed on through BackgroundExecutor tasks. Each position update restarts a 5-second
 * watchdog. If the watchdog runs out, it reports the ad as finished with the error flag set.
 * Completion and error cancel the watchdog first, so it cannot add a second finish report.
 */
package com.baijiahulian.player.playerview;

import android.content.Context;
import android.util.Log;

import com.baijiahulian.player.rx.ActionSubscriber;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.utils.BackgroundExecutor;
import com.baijiahulian.player.videoview.BJVideoView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 负责广告播放相关的实现
 */
public class AdPlayerPresenter implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnUpdatePlayPositionListener,
        IMediaPlayer.OnWillPlayListener {
    private ADPlayListener mAdPlayListener;
    private BJVideoView mAdVideoView;
    private Subscription observableOfTimer;
    /**
     * initPartner fills this with an empty guid and a SectionItem carrying the partner id; no
     * other method here reads it.
     */
    private VideoItem videoItem = new VideoItem();
    /**
     * The background tasks read this field when they run, not when they are queued. So a loadVideo
     * that changes it in between makes an earlier event report the new type.
     */
    private int contentType = 0;
    private String TAG = "ADPlayerPresenter";

    public AdPlayerPresenter(ADPlayListener listener, BJVideoView videoView) {
        mAdPlayListener = listener;
        mAdVideoView = videoView;

        // Each setter returns the view, which allows the chain. Seek-complete, info, size-change
        // and caton callbacks are not registered here.
        mAdVideoView
                .setOnBufferingUpdateListener(this)
                .setOnCompletionListener(this)
                .setOnErrorListener(this)
                .setOnWillPlayListener(this)
                .setOnUpdatePlayPositionListener(this)
                .setOnPreparedListener(this);
    }

    public void initPartner(long partnerId) {
        videoItem.guid = "";
        videoItem.videoInfo = new SectionItem();
        videoItem.videoInfo.partnerId = partnerId;
    }

    public void loadVideo(String url, boolean autoStart, Context context,
                          int contentType, int startPlayPos) {
        Log.d(TAG, "loadVideo - contentType=" + contentType + ", startPos=" + startPlayPos);

        mAdVideoView.setAutoPlay(autoStart);
        mAdVideoView.setVideoPath(url);
        // contentType is assigned only after play returns. If play delivers a callback before
        // returning, that callback still reports the previous type.
        mAdVideoView.play(startPlayPos);

        this.contentType = contentType;
    }

    public int getCurrentPosition() {
        return mAdVideoView.getCurrentPosition();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Log.d(TAG, " ad onBufferingUpdate " + percent + " type:" + contentType);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (!isValidMessage(mp)) {
            Log.d(TAG, "ad onCompletion() found invalid msg");
            return;
        }

        Log.d(TAG, "ad onCompletion type:" + contentType);
        // The watchdog is cancelled before the report is queued, so it cannot fire a second
        // onAdPlayFinish. The false argument marks a finish without error.
        unSubscribeTimer();
        BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdPlayFinish(contentType, false);
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (!isValidMessage(mp)) {
            Log.d(TAG, "ad onError() found invalid msg");
            return false;
        }

        Log.d(TAG, "ad onError type:" + contentType + ", what:" + what + ", extra:" + extra);
        // Same cancel-then-report order as completion, but with the error flag true. The method
        // then returns true whenever the message passes the guard.
        unSubscribeTimer();
        BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdPlayFinish(contentType, true);
            }
        });
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d(TAG, "ad onPrepared type:" + contentType);
        BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdPrepared(contentType);
            }
        });
    }

    @Override
    public void onWillPlay(IMediaPlayer mp) {
        Log.d(TAG, "ad onWillPlay type:" + contentType);
        BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdWillPlay(contentType);
            }
        });
    }

    @Override
    public void onUpdatePlayPosition(IMediaPlayer mp, long msec) {
        Log.d(TAG, "ad onUpdatePlayPosition " + msec + ", type:" + contentType);
        // Each update cancels the previous timer and starts a new one, so the timer fires only
        // after a 5000 ms gap. For example, updates at 0 s and 3 s move the deadline to 8 s.
        unSubscribeTimer();
        // finish the ad if no position update arrives within 5 seconds
        observableOfTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionSubscriber() {
                    @Override
                    public void call(Object o) {
                        onTimer((Long) o);
                    }

                    public void onTimer(Long o) {
                        Log.d(TAG, "timer ad onAdPlayFinish");
                        // This path does not clear observableOfTimer. The isUnsubscribed check in
                        // unSubscribeTimer covers the already-fired subscription later.
                        mAdPlayListener.onAdPlayFinish(contentType, true);
                    }
                });
    }


    private boolean isValidMessage(IMediaPlayer mp) {
        return true;
    }

    /**
     * Can be called when no timer is running, and it always leaves the field null. A later
     * onUpdatePlayPosition then starts from a clean state.
     */
    private void unSubscribeTimer() {
        if (null != observableOfTimer && !observableOfTimer.isUnsubscribed()) {
            observableOfTimer.unsubscribe();
        }
        observableOfTimer = null;
    }
}
