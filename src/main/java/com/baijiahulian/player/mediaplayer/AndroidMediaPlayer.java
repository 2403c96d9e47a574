/*
 * Wraps an Android MediaPlayer behind the IMediaPlayer contract. The constructor creates the
 * platform player, selects the music stream and registers one inner adapter for all of its events;
 * the adapter turns each platform callback into the base class's notify calls and state updates.
 * The usual order is setDataSource with an optional start position, setDisplay, then prepareAsync;
 * when preparation finishes, the adapter notifies listeners, seeks to the start position if it is
 * positive, marks state 2 and starts playback itself. pause records the current position so that
 * the next start seeks back to it, and start defers playback while a held SurfaceView has no valid
 * surface yet.
 */
package com.baijiahulian.player.mediaplayer;

import android.content.ContentResolver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Android原生播放器
 */
public class AndroidMediaPlayer extends AbstractMediaPlayer {
    private static final String TAG = "AndroidMediaPlayer";

    private final MediaPlayer mInternalMediaPlayer;
    private final MediaPlayerListenerAdapter mInternalListenerAdapter;
    /**
     * setDisplay checks mIsReleased while holding this lock, so it does nothing once release has
     * run.
     */
    private final Object mInitLock = new Object();
    private String mDataSource;
    /**
     * Milliseconds to seek to once preparation completes; a value of 0 or less means play from the
     * beginning.
     */
    private int mStartPosition = 0;
    private boolean mIsReleased;

    private SurfaceView _surfaceView;

    /**
     * Position in milliseconds saved by pause; null means there is nothing to restore. Being
     * volatile, a write from one thread is seen by the others.
     */
    private volatile Integer lastPosOnPause = null;

    public AndroidMediaPlayer() {
        synchronized (mInitLock) {
            mInternalMediaPlayer = new MediaPlayer();
        }
        // MediaPlayer takes the stream type before it is prepared, so it is set here at
        // construction.
        mInternalMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // A single adapter instance serves all seven platform callbacks and is attached again
        // after reset and release.
        mInternalListenerAdapter = new MediaPlayerListenerAdapter(this);
        attachInternalListeners();
    }

    /**
     * Get internal media player.
     *
     * @return Android sdk media player instance.
     */
    public MediaPlayer getInternalMediaPlayer() {
        return mInternalMediaPlayer;
    }

    /**
     * @see IMediaPlayer#setDisplay(SurfaceHolder)
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        synchronized (mInitLock) {
            if (mIsReleased) return;
            // A null holder is ignored, leaving any display already set in place.
            if (surfaceHolder != null) {
                mInternalMediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    /**
     * @see IMediaPlayer#setSurface(Surface)
     */
    @Override
    public void setSurface(Surface surface) {
        // no op
    }

    /**
     * @see IMediaPlayer#setDataSource(String, int)
     */
    @Override
    public void setDataSource(String path, int startPosition) throws IOException {
        mDataSource = path;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE))
            mInternalMediaPlayer.setDataSource(uri.getPath());
        else
            mInternalMediaPlayer.setDataSource(path);
        // Stored only after setDataSource succeeds, so if an IOException is thrown the previous
        // start position is kept.
        mStartPosition = startPosition;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() {
        mInternalMediaPlayer.prepareAsync();
        // State 1 is set after prepareAsync returns; the adapter's onPrepared later moves it to 2
        // and then to 8 through start.
        setPlayerState(1);
    }

    /**
     * @see IMediaPlayer#start()
     */
    @Override
    public void start() {

        // If a SurfaceView is held and its surface is not valid yet, playback is deferred: a
        // callback attaches the holder once the surface exists and calls start again.
        if (_surfaceView != null && !_surfaceView.getHolder().getSurface().isValid()) {

            _surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {

                    setDisplay(_surfaceView.getHolder());
                    // The callback removes itself so it fires only once; the repeated start then
                    // finds a valid surface and takes the else branch.
                    surfaceHolder.removeCallback(this);
                    start();

                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                }
            });

        } else {

            mInternalMediaPlayer.start();
            // Seeks back to the position saved by pause, then clears it so that a later start does
            // not seek again.
            if (lastPosOnPause != null) {
                mInternalMediaPlayer.seekTo(lastPosOnPause);
                lastPosOnPause = null;
            }
            setPlayerState(8);
        }
    }

    @Override
    public void stop() {
        mInternalMediaPlayer.stop();
        setPlayerState(0);
    }

    @Override
    public void pause(boolean clean) {

    }

    @Override
    public void pause() {
        mInternalMediaPlayer.pause();
        // Saved after pausing so the next start resumes here; an explicit seekTo discards it.
        lastPosOnPause = mInternalMediaPlayer.getCurrentPosition();
        setPlayerState(4);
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
    public boolean isPlaying() {
        // Asks the platform player rather than the stored state, and reports false when the
        // platform throws IllegalStateException because its current state rejects the query.
        boolean playing = false;
        try {
            playing = mInternalMediaPlayer.isPlaying();
        } catch (IllegalStateException ignored) {
        }
        return playing;
    }

    @Override
    public void seekTo(long milliseconds) {
        // The value is cast to int, so a millisecond count above Integer.MAX_VALUE wraps; clearing
        // the saved pause position keeps a later start at this new position.
        mInternalMediaPlayer.seekTo((int) milliseconds);
        lastPosOnPause = null;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 instead of throwing when the platform player's current state rejects the
        // query.
        long currentPosition = 0;
        try {
            currentPosition = mInternalMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Log.w("getCurrentPosition", "found IllegalStateException, will return 0");
        }
        return currentPosition;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            duration = mInternalMediaPlayer.getDuration();
        } catch (IllegalStateException ignored) {
        }
        return duration;
    }

    @Override
    public void release() {
        // The flag is set first so that setDisplay ignores any later call; afterwards the
        // listeners are attached again and the state goes back to 0.
        mIsReleased = true;
        mInternalMediaPlayer.release();
        attachInternalListeners();
        setPlayerState(0);
    }

    @Override
    public void reset() {
        // An IllegalStateException from reset is swallowed, so the listeners are still attached
        // again and the state still returns to 0.
        try {
            mInternalMediaPlayer.reset();
        } catch (IllegalStateException ignored) {
        }
        attachInternalListeners();
        setPlayerState(0);
    }

    @Override
    public void setSpeedUp(float rate) {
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
        release();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mInternalMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public int getVideoSarNum() {
        // Fixed at 1, matching the 1 and 1 the adapter passes in onVideoSizeChanged.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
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

    }

    private void attachInternalListeners() {
        mInternalMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnBufferingUpdateListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnCompletionListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnSeekCompleteListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnVideoSizeChangedListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
        mInternalMediaPlayer.setOnInfoListener(mInternalListenerAdapter);
    }

    /**
     * Holds the player weakly; once the reference is cleared, each callback does nothing and the
     * boolean callbacks return false. As an inner class, its notify calls resolve to the enclosing
     * player.
     */
    private class MediaPlayerListenerAdapter implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
        public final WeakReference<AndroidMediaPlayer> playerRef;

        public MediaPlayerListenerAdapter(AndroidMediaPlayer player) {
            playerRef = new WeakReference<AndroidMediaPlayer>(player);
        }


        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.i(TAG, "onInfo " + what + " " + extra);
            // Returning false tells the platform the info event was not handled.
            return playerRef.get() != null && notifyOnInfo(what, extra);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.i(TAG, "onError " + what + " " + extra);
            // When this returns false, the platform player goes on to call onCompletion, so an
            // unhandled error also reaches the completion path.
            return playerRef.get() != null && notifyOnError(what, extra);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            Log.i(TAG, "onVideoSizeChanged width:" + width + " height:" + height);
            AndroidMediaPlayer player = playerRef.get();
            if (player != null) {
                notifyOnVideoSizeChanged(width, height, 1, 1);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Log.i(TAG, "onSeekComplete");
            AndroidMediaPlayer player = playerRef.get();
            if (player != null) notifyOnSeekComplete();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Log.i(TAG, "onBufferingUpdate");
            AndroidMediaPlayer player = playerRef.get();
            if (player != null) notifyOnBufferingUpdate(percent);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.i(TAG, "onCompletion");
            AndroidMediaPlayer player = playerRef.get();
            if (player != null) {
                // The state becomes 16 before the listener runs, so inside the listener the player
                // already reports itself as completed.
                player.setPlayerState(16);
                notifyOnCompletion();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.i(TAG, "onPrepared");
            AndroidMediaPlayer player = playerRef.get();
            if (player != null) {
                // Listeners hear about preparation while the state is still 1. For example,
                // setDataSource(path, 5000) causes a seek to 5000 ms here, and the start position
                // is then cleared so a later preparation does not seek again. Because playback
                // starts here, no separate start call is needed after prepareAsync.
                notifyOnPrepared();
                if (mStartPosition > 0) {
                    player.seekTo(mStartPosition);
                    mStartPosition = 0;
                }
                player.setPlayerState(2);
                player.start();
            }
        }
    }
}
