/*
 * Wraps an ijk engine behind the IMediaPlayer contract, translating calls and position units and
 * tracking play state. The constructor builds and configures the engine and routes every engine
 * callback into one ListenerRelay, which updates state and forwards events through the inherited
 * notify methods. A normal run is setDataSource, prepareAsync, then start after onPrepared has
 * fired; onPrepared applies any pending start position. While playing, a java.util.Timer polls the
 * engine position and reports changes, and reset, release and completion cancel it. Public
 * positions are engine values divided by 1000, while the position callback receives them
 * undivided.
 */
package com.baijiahulian.player.mediaplayer;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.baijiahulian.BJVideoPlayerSDK;
import com.baijiayun.log.BJFileLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.bjplayer.IjkMediaPlayer;
import tv.danmaku.ijk.media.bjplayer.IjkTimedText;

/**
 * 播放器的Ijk实现
 */
public class IJKMediaPlayer extends AbstractMediaPlayer {
    private static final String TAG = IJKMediaPlayer.class.getSimpleName();
    /**
     * Held by the constructor, setDisplay and setSurface; release does not take it.
     */
    private final Object mInitLock = new Object();
    private IjkMediaPlayer mMediaPlayer;// 播放器实例
    private String mDataSource;// 资源地址
    /**
     * Once true, release leaves the engine alone, and setDisplay, setSurface, start and pause skip
     * the engine.
     */
    private volatile boolean mIsReleased = false;
    private ListenerRelay ijkMediaPlayerListenerHolder;
    /**
     * Position to seek to once preparation finishes, in the units seekTo takes; zero means no
     * seek, and it is cleared after use and by reset and release.
     */
    private int mStartPosition;// 开始播放位置
    /**
     * At most one timer exists at a time: starting a new one cancels and replaces the previous
     * one.
     */
    private volatile Timer updatePositionTimer = null;// 位置更新定时器
    /**
     * Last buffering percent reported by the engine, used only to decide whether to log a change.
     */
    private int bufferingPercent;
    @Deprecated
    public static boolean isPlayBackground;// 进入后台后是否继续播放

    public IJKMediaPlayer() {
        synchronized (mInitLock) {
            // All options are set here, before any data source is given, so they are in place for
            // the first prepare.
            mMediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(5);

            // 选项分类: 1 格式, 2 解码, 4 播放器
            mMediaPlayer.setOption(4, "mediacodec", 0L);
            mMediaPlayer.setOption(4, "opensles", 0L);
            mMediaPlayer.setOption(4, "framedrop", 1L);
            mMediaPlayer.setOption(4, "overlay-format", 842225234L);
            // With start-on-prepared at 0 the engine does not begin playback by itself after
            // preparing; start() must be called.
            mMediaPlayer.setOption(4, "start-on-prepared", 0L);
            mMediaPlayer.setOption(1, "http-detect-range-support", 1L);
            mMediaPlayer.setOption(2, "skip_loop_filter", 48L);

            // One relay object serves as every engine listener and holds this player through a
            // weak reference.
            ijkMediaPlayerListenerHolder = new ListenerRelay(this);
            mMediaPlayer.setOnPreparedListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnVideoSizeChangedListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnCompletionListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnErrorListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnInfoListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnBufferingUpdateListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnSeekCompleteListener(ijkMediaPlayerListenerHolder);
            mMediaPlayer.setOnTimedTextListener(ijkMediaPlayerListenerHolder);
        }
    }

    // 使用SurfaceViewHolder
    @Override
    public void setDisplay(SurfaceHolder sh) {
        synchronized (mInitLock) {
            // A null holder or a released engine makes the call a silent no-op.
            if (!mIsReleased && sh != null) {
                mMediaPlayer.setDisplay(sh);
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        synchronized (mInitLock) {
            if (!mIsReleased && surface != null) {
                mMediaPlayer.setSurface(surface);
            }
        }
    }

    @Override
    public void setDataSource(String path, int startPos) throws IOException {
        if (mMediaPlayer != null) {
            // Paths starting with / are passed unchanged. Any other path is parsed as a URI and
            // gets the SDK uuid appended: a path with no query gains ?uuid=<id>, and one that
            // already has a query gains &uuid=<id>. If the URI parser rejects the path, the error
            // surfaces as an IOException that wraps the URISyntaxException.
            if (path.startsWith("/")) {
                mMediaPlayer.setDataSource(path);
            } else {
                String uuid = BJVideoPlayerSDK.getInstance().getUUID();
                try {
                    URI uri = new URI(path);
                    if (uri.getQuery() == null) {
                        path += "?uuid=" + uuid;
                    } else {
                        path += "&uuid=" + uuid;
                    }

                    mMediaPlayer.setDataSource(path);
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }

            Log.d(TAG, "setDataSource " + path + " " + startPos);
            BJFileLog.d(IJKMediaPlayer.class, "IJKMediaPlayer","setDataSource " + path + " " + startPos);
        }
        // The stored source is the path with the uuid added, so getDataSource returns what the
        // engine received; with no engine, the path and start position are still stored unchanged.
        mDataSource = path;
        mStartPosition = startPos;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsync();
            // State becomes PREPARING right after the asynchronous call and turns PREPARED only
            // when the relay's onPrepared runs.
            setPlayerState(PlayerState.STATE_PREPARING);
            BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","prepareAsync setPlayerState STATE_PREPARING");
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {

            Log.i(TAG, "start straight");
            BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","start straight");
            // The engine is started only if the player is not released and not STOPPED. After
            // stop, reset or release the state is STOPPED, so a new prepareAsync has to move it on
            // first.
            if (mMediaPlayer != null && !mIsReleased && getPlayState() != PlayerState.STATE_STOPPED) {
                mMediaPlayer.start();
                setPlayerState(PlayerState.STATE_PLAYING);
                BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","start() setPlayerState STATE_PLAYING");
            }

            // The position timer is restarted on every call while an engine exists, even when the
            // check above skipped starting the engine.
            startUpdatePositionTimer();
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            setPlayerState(PlayerState.STATE_STOPPED);
            BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","stop() setPlayerState STATE_STOPPED");
        }
    }

    @Override
    public void pause(boolean needUpdateState) {
        // Pause is ignored when the player is stopped, completed or released. With needUpdateState
        // false, the engine pauses but the reported state stays as it was.
        if (mMediaPlayer != null && !mIsReleased && getPlayState() != PlayerState.STATE_STOPPED
                && getPlayState() != PlayerState.STATE_COMPLETED) {
            mMediaPlayer.pause();
            if (needUpdateState) {
                setPlayerState(PlayerState.STATE_PAUSED);
                BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","pause() setPlayerState STATE_PAUSED");
            }
        }
    }

    @Override
    public void pause() {
        pause(true);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mMediaPlayer != null)
            mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public void seekTo(long pos) {
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(pos * 1000L);
    }

    @Override
    public long getCurrentPosition() {
        long result = 0L;
        if (mMediaPlayer != null) {
            try {
                // The engine position is divided by 1000 with integer truncation, so 12345 becomes
                // 12; any exception from the engine yields 0.
                result = mMediaPlayer.getCurrentPosition() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns the raw engine position without division and is used by the position timer; it
     * returns 0 when there is no engine or the engine throws.
     */
    public long getCurrentPositionInLong() {
        long result = 0L;
        if (mMediaPlayer != null) {
            try {
                result = mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public long getDuration() {
        long result = 0L;
        if (mMediaPlayer != null) {
            try {
                // Uses the same scaling as getCurrentPosition: an engine duration of 90500 returns
                // 90.
                result = mMediaPlayer.getDuration() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public void release() {
        // The flag limits the engine release to one time. Later calls, and calls with no engine,
        // still clear the start position and cancel the timer.
        if (mMediaPlayer != null && !mIsReleased) {
            mIsReleased = true;
            mMediaPlayer.release();
            setPlayerState(PlayerState.STATE_STOPPED);
            BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","release setPlayerState STATE_STOPPED");
        }

        this.mStartPosition = 0;
        stopUpdatePositionTimer();
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            // Unlike release, reset does not set mIsReleased, so setDisplay, setSurface, start and
            // pause keep reaching the engine afterwards.
            mMediaPlayer.reset();
            setPlayerState(PlayerState.STATE_STOPPED);
            BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","reset setPlayerState STATE_STOPPED");
        }
        stopUpdatePositionTimer();
        this.mStartPosition = 0;
    }

    @Override
    public void setSpeedUp(float speedup) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speedup);
            BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","setSpeedUp speed=" + speedup);
        }

    }

    @Override
    public void setVolume(float left, float right) {
        if (mMediaPlayer != null)
            mMediaPlayer.setVolume(left, right);
    }

    @Override
    public int getAudioSessionId() {
        int sessionId = 0;
        if (mMediaPlayer != null) {
            sessionId = mMediaPlayer.getAudioSessionId();
        }
        return sessionId;
    }

    @Override
    public void onDestroy() {
        // Behaves the same as release; close below does the same.
        release();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (mMediaPlayer != null)
            mMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public int getVideoSarNum() {
        // With no engine, the sample aspect ratio reports 1/1, meaning square pixels.
        return mMediaPlayer != null ? mMediaPlayer.getVideoSarNum() : 1;
    }

    @Override
    public int getVideoSarDen() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoSarDen() : 1;
    }

    @Override
    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
            BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","setLooping looping=" + looping);
        }
    }

    @Override
    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    @Override
    public void close() {
        release();
    }

    // api for internal use
    private IjkMediaPlayer getInternalPlayer() {
        return mMediaPlayer;
    }


    // 开启定时器，定期通知上级播放位置的更新
    private void startUpdatePositionTimer() {
        // Any running timer is cancelled first, so repeated start calls never leave two timers
        // reporting.
        if (updatePositionTimer != null) {
            updatePositionTimer.cancel();
        }
        updatePositionTimer = new Timer();
        TimerTask task = new TimerTask() {
            // This is per-task state; because it starts at 0, a fresh timer never reports a
            // position of 0.
            private long lastPosition = 0L;
            private long currentPosition = 0L;

            @Override
            public void run() {
                // Runs on the Timer's own background thread, so position listeners are called off
                // the caller's thread.
                currentPosition = getCurrentPositionInLong();
                if (lastPosition != currentPosition) {
                    notifyOnUpdatePlayPosition(currentPosition);
                    lastPosition = currentPosition;
                }
            }
        };
        // The first poll comes after 200 ms and then one every 255 ms; only changed positions are
        // sent, so a paused engine produces no updates.
        updatePositionTimer.schedule(task, 200, 255);
    }

    // 关闭定时器
    private void stopUpdatePositionTimer() {
        // Nulling the field lets the next start create a fresh timer, since a cancelled Timer
        // cannot schedule again.
        if (updatePositionTimer != null) {
            updatePositionTimer.cancel();
            updatePositionTimer = null;
        }
    }

    /**
     * 传递监听事件
     */
    private class ListenerRelay implements tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnBufferingUpdateListener,// 缓冲进度更新回调
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnCompletionListener,// 播放完成回调
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnErrorListener,// 播放错误回调
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnInfoListener,// 信息回调
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnPreparedListener,// 视频资源准备完成回调
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnSeekCompleteListener,// 跳转完成回调
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnTimedTextListener,// 未使用
            tv.danmaku.ijk.media.bjplayer.IMediaPlayer.OnVideoSizeChangedListener {// 视频尺寸改变回调
        /**
         * Each callback forwards only while this reference still returns the player.
         */
        public final WeakReference<IJKMediaPlayer> playerRef;

        public ListenerRelay(IJKMediaPlayer parent) {
            playerRef = new WeakReference<>(parent);
        }

        @Override
        public void onBufferingUpdate(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int i) {// 记录缓冲百分比
            // Logs only when the percent differs from the last value, but forwards every update.
            if (bufferingPercent != i) {
                Log.i(TAG, "onBufferingUpdate percent=" + i);
                BJFileLog.d(IJKMediaPlayer.class, TAG, "onBufferingUpdate percent=" + i);
            }
            bufferingPercent = i;
            IJKMediaPlayer parent = playerRef.get();
            if (parent != null) {
                notifyOnBufferingUpdate(i);
            }
        }

        @Override
        public void onCompletion(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer) {// 播放完成时
            BJFileLog.d(IJKMediaPlayer.class, TAG, "onCompletion");
            IJKMediaPlayer parent = playerRef.get();
            if (parent != null) {
                // State becomes COMPLETED before listeners run, so pause calls from their handlers
                // are ignored; the position timer is stopped after notifying.
                parent.setPlayerState(PlayerState.STATE_COMPLETED);
                IJKMediaPlayer.this.notifyOnCompletion();
                stopUpdatePositionTimer();
            }
        }

        @Override
        public boolean onError(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int i, int i1) {// 播放错误时
            Log.e(TAG, "onError " + i + " " + i1);
            BJFileLog.e(IJKMediaPlayer.class, TAG, "onError " + i + " " + i1);
            IJKMediaPlayer parent = playerRef.get();
            // The listener's boolean goes back to the engine; the result is false when the player
            // is gone.
            return parent != null ? notifyOnError(i, i1) : false;
        }

        @Override
        public boolean onInfo(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int i, int i1) {
            // Buffering start and end are logged with the scaled position, and every info code is
            // then forwarded.
            if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                BJFileLog.i(IJKMediaPlayer.class, TAG, "onInfo buffering_start extra=" + i1 + ", currentPos=" + getCurrentPosition());
            }

            if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                BJFileLog.i(IJKMediaPlayer.class, TAG, "onInfo buffering_end extra=" + i1 + ", currentPos=" + getCurrentPosition());
            }
            IJKMediaPlayer parent = playerRef.get();
            return parent != null ? notifyOnInfo(i, i1) : false;
        }

        @Override
        public void onPrepared(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer) {
            IJKMediaPlayer parent = playerRef.get();
            if (parent != null) {
                // Order matters: state is PREPARED before listeners hear onPrepared. Next, a
                // pending start position is applied once and cleared so a later prepare does not
                // seek again; a start position of 30 becomes seekTo(30), which is 30000 for the
                // engine. Then onWillPlay fires and the screen is kept on.
                parent.setPlayerState(PlayerState.STATE_PREPARED);
                BJFileLog.i(IJKMediaPlayer.class, "IJKMediaPlayer","onPrepared setPlayerState STATE_PREPARED");
                notifyOnPrepared();
                if (mStartPosition > 0) {
                    Log.d(IJKMediaPlayer.TAG, "prepared and will seek to " + mStartPosition);
                    BJFileLog.d(IJKMediaPlayer.class, "IJKMediaPlayer","prepared and will seek to " + mStartPosition);
                    parent.seekTo(mStartPosition);
                    mStartPosition = 0;
                }
                notifyOnWillPlay();
                parent.setScreenOnWhilePlaying(true);
            }
        }

        @Override
        public void onSeekComplete(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer) {
            IJKMediaPlayer parent = playerRef.get();
            if (parent != null) {
                notifyOnSeekComplete();
            }
        }

        @Override
        public void onTimedText(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

        }

        @Override
        public void onVideoSizeChanged(tv.danmaku.ijk.media.bjplayer.IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            IJKMediaPlayer parent = playerRef.get();
            if (parent != null) {
                // Width, height and the sample aspect ratio numerator and denominator are
                // forwarded unchanged.
                IJKMediaPlayer.this.notifyOnVideoSizeChanged(i, i1, i2, i3);
            }
        }
    }


}
