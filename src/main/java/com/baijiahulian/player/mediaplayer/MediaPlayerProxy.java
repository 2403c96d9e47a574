/*
 * Forwards each player call and listener registration, unchanged, to one IMediaPlayer given at
 * construction, so callers can hold it as an AbstractMediaPlayer while the wrapped object does the
 * work. It adds only two things of its own. setDataSource turns the wrapped player's checked
 * IOException into an unchecked one. startPlay chains source, stream type, screen-on flag and
 * asynchronous preparation in one call.
 */
package com.baijiahulian.player.mediaplayer;

import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayerProxy extends AbstractMediaPlayer {
    /**
     * Set once in the constructor and never reassigned, so every forwarded call and listener
     * reaches the same instance. A null argument is not rejected, so it fails on the first
     * forwarded call, not at construction.
     */
    private IMediaPlayer mInternalMediaPlayer;

    public MediaPlayerProxy(IMediaPlayer mp) {
        mInternalMediaPlayer = mp;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mInternalMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(String path, int startPos) {
        // The IOException is printed and then rethrown wrapped in an IllegalStateException, with
        // the original as its cause, so this override needs no throws clause.
        try {
            mInternalMediaPlayer.setDataSource(path, startPos);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getDataSource() {
        return mInternalMediaPlayer.getDataSource();
    }

    @Override
    public void prepareAsync() {
        mInternalMediaPlayer.prepareAsync();
    }

    /**
     * Goes through this object's own overrides, so the wrapped player gets its calls in this
     * order: data source, STREAM_MUSIC stream type, screen kept on, then prepareAsync. The source
     * is set before preparation is requested. Any exception, including the IllegalStateException
     * that setDataSource raises, is caught and only printed. The caller gets no failure signal,
     * and the later steps, prepareAsync among them, are skipped.
     */
    public void startPlay(String path, int playType) {
        try {
            // playType goes into the startPos slot of setDataSource as is.
            setDataSource(path, playType);
            Log.i("MediaPlayerProxy", "setDataSource over");

            setAudioStreamType(AudioManager.STREAM_MUSIC);

            Log.i("MediaPlayerProxy", "setAudioStreamType over");

            setScreenOnWhilePlaying(true);

            Log.i("MediaPlayerProxy", "setScreenOnWhilePlaying over");

            prepareAsync();
            Log.i("MediaPlayerProxy", "prepareAsync over");
        } catch (Exception e) {
            // After this catch the wrapped player is left without a prepareAsync call, and the
            // method returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        mInternalMediaPlayer.start();
    }

    @Override
    public void stop() {
        mInternalMediaPlayer.stop();
    }

    /**
     * Both pause variants forward their arguments as given; this class keeps no pause state of its
     * own.
     */
    @Override
    public void pause(boolean async) {
        mInternalMediaPlayer.pause(async);
    }

    @Override
    public void pause() {
        mInternalMediaPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    @Override
    public int getPlayState() {
        return mInternalMediaPlayer.getPlayState();
    }

    @Override
    public boolean isPlaying() {
        return mInternalMediaPlayer.isPlaying();
    }

    /**
     * The position is forwarded as a long in milliseconds, with no clamping against getDuration.
     */
    @Override
    public void seekTo(long msec) {
        mInternalMediaPlayer.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return mInternalMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mInternalMediaPlayer.getDuration();
    }

    @Override
    public void release() {
        mInternalMediaPlayer.release();
    }

    @Override
    public void reset() {
        mInternalMediaPlayer.reset();
    }

    @Override
    public void setSpeedUp(float speed) {
        mInternalMediaPlayer.setSpeedUp(speed);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mInternalMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return mInternalMediaPlayer.getAudioSessionId();
    }

    @Override
    public void onDestroy() {
        mInternalMediaPlayer.onDestroy();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mInternalMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public int getVideoSarNum() {
        return mInternalMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mInternalMediaPlayer.getVideoSarDen();
    }

    @Override
    public void setLooping(boolean looping) {
        mInternalMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mInternalMediaPlayer.isLooping();
    }

    @Override
    public void close() {
        mInternalMediaPlayer.close();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mInternalMediaPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mInternalMediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mInternalMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnBufferingBlockListener(OnBufferingBlockListener listener) {
        mInternalMediaPlayer.setOnBufferingBlockListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mInternalMediaPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mInternalMediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mInternalMediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInternalMediaPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnCatonListener(IMediaPlayer.OnCatonListener listener) {
        mInternalMediaPlayer.setOnCatonListener(listener);
    }

    @Override
    public void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener) {
        mInternalMediaPlayer.setOnUpdatePlayPositionListener(listener);
    }

    @Override
    public void setOnWillPlayListener(OnWillPlayListener listener) {
        mInternalMediaPlayer.setOnWillPlayListener(listener);
    }
}
