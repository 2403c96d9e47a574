/*
 * Base for player implementations that keeps one listener per event kind and a numeric play state.
 * Subclasses run the actual playback, move the state through setPlayerState, and report events by
 * calling the protected final notify methods. Each notify method forwards to whichever listener is
 * registered at that moment and does nothing when none is. The state codes are single bit values,
 * yet only one is stored at a time and every check compares with ==, so each is-method matches
 * exactly one code except isStopped, which matches two.
 */
package com.baijiahulian.player.mediaplayer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 播放器抽象类(自定义播放器需继承这个类)，负责 listener 的回调，以及播放器状态的转换
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {

    /**
     * Each slot holds at most one listener: a later set replaces the earlier one, and setting null
     * turns that event off.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnBufferingBlockListener mOnBufferingBlockListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnCatonListener mOnCatonListener;
    private IMediaPlayer.OnUpdatePlayPositionListener mOnUpdatePlayPositionListener;
    private IMediaPlayer.OnWillPlayListener mOnWillPlayListener;
    // states: 0 stopped, 1 preparing, 2 prepared, 4 paused, 8 playing, 16 completed
    private AtomicInteger mPlayerState = new AtomicInteger(0);

    /**
     * Get the current state of the player.
     *
     * @return State player status, may changes.
     */
    @Override
    public int getPlayState() {
        return mPlayerState.get();
    }

    /**
     * set the state of the player.
     */
    @Override
    public void setPlayerState(int state) {
        // Accepts any int with no check that it is one of the known codes; an unknown value makes
        // every is-method below return false.
        mPlayerState.set(state);
    }

    /**
     * Determine if the media player is playing.
     *
     * @return True if media player is playing.
     */
    @Override
    public boolean isPlaying() {
        // Reads only the stored code, so a player that is paused (4) or prepared (2) reports
        // false; subclasses may override this to ask their engine instead.
        return mPlayerState.get() == 8;
    }

    /**
     * Check if preparing.
     *
     * @return True if preparing.
     */
    public boolean isPreparing() {
        // True only between prepareAsync and the prepared callback in subclasses that set 1 and
        // then 2.
        return mPlayerState.get() == 1;
    }

    /**
     * Check if prepared.
     *
     * @return True if prepared.
     */
    public boolean isPrepared() {
        return mPlayerState.get() == 2;
    }

    /**
     * Check is paused.
     *
     * @return True is paused.
     */
    public boolean isPaused() {
        return mPlayerState.get() == 4;
    }

    /**
     * Is player stopped.
     *
     * @return True if stopped.
     */
    public boolean isStopped() {
        // Both the initial or stopped code 0 and the completed code 16 count as stopped, so after
        // completion isStopped and isCompleted are both true.
        return mPlayerState.get() == 0 || mPlayerState.get() == 16;
    }

    /**
     * Is player completed.
     *
     * @return True if completed.
     */
    public boolean isCompleted() {
        return mPlayerState.get() == 16;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnBufferingBlockListener(OnBufferingBlockListener listener) {
        mOnBufferingBlockListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnCatonListener(OnCatonListener listener) {
        mOnCatonListener = listener;
    }

    @Override
    public void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener) {
        mOnUpdatePlayPositionListener = listener;
    }

    @Override
    public void setOnWillPlayListener(OnWillPlayListener listener) {
        mOnWillPlayListener = listener;
    }

    /**
     * Clears every listener slot, after which each notify method becomes a no-op until listeners
     * are set again; the play state is left as it was.
     */
    public void resetListeners() {
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnBufferingBlockListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnCatonListener = null;
        mOnUpdatePlayPositionListener = null;
        mOnWillPlayListener = null;
    }

    /**
     * Declared final so subclasses cannot change how events are dispatched; with no listener the
     * event is silently dropped.
     */
    protected final void notifyOnPrepared() {
        if (mOnPreparedListener != null)
            mOnPreparedListener.onPrepared(this);
    }

    protected final void notifyOnCompletion() {
        if (mOnCompletionListener != null)
            mOnCompletionListener.onCompletion(this);
    }

    protected final void notifyOnBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null)
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
    }

    protected final void notifyOnBufferingBlock() {
        if (mOnBufferingBlockListener != null)
            mOnBufferingBlockListener.onBufferingBlock(this);
    }

    protected final void notifyOnSeekComplete() {
        if (mOnSeekCompleteListener != null)
            mOnSeekCompleteListener.onSeekComplete(this);
    }

    /**
     * Forwards width, height and the sarNum/sarDen pair unchanged; subclasses without that pair
     * pass 1 and 1.
     */
    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mOnVideoSizeChangedListener != null)
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
    }

    /**
     * Returns true only when a listener exists and itself returns true; with no listener the
     * result is false, letting the subclass report the error as unhandled.
     */
    protected final boolean notifyOnError(int framework_err, int impl_err) {
        return (mOnErrorListener != null && mOnErrorListener.onError(this, framework_err, impl_err));
    }

    /**
     * Same rule as errors: false unless a registered listener returns true.
     */
    protected final boolean notifyOnInfo(int what, int extra) {
        return (mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra));
    }

    protected final void notifyOnCatonInfo(String catonInfo) {
        if (mOnCatonListener != null)
            mOnCatonListener.onCaton(this, catonInfo);
    }

    /**
     * The position is passed on as given, in whatever unit the calling subclass uses.
     */
    protected final void notifyOnUpdatePlayPosition(long currentPosition) {
        if (mOnUpdatePlayPositionListener != null)
            mOnUpdatePlayPositionListener.onUpdatePlayPosition(this, currentPosition);
    }

    protected final void notifyOnWillPlay() {
        if (mOnWillPlayListener != null)
            mOnWillPlayListener.onWillPlay(this);
    }
}
