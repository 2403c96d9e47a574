/*
 * Defines the player contract: error and info codes, play state constants, one listener interface
 * per event, and the control and query methods that IJKMediaPlayer implements. The codes are plain
 * ints, and the IJK implementation checks engine info callbacks against the buffering start and
 * end values.
 */
package com.baijiahulian.player.mediaplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface IMediaPlayer {

    // fit default ijk player error (-10000)
    int MEDIA_ERROR_IJK_DEFAULT = -10000;
    int MEDIA_ERROR_IJK_DEFAULT_ALIAS = 500;

    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    // system error
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_MALFORMED = -1007;
    int MEDIA_ERROR_UNSUPPORTED = -1010;
    int MEDIA_ERROR_TIMED_OUT = -110;

    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

    int MEDIA_INFO_BAD_INTERLEAVING = 800;

    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_METADATA_UPDATE = 802;

    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;

    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * STOPPED is 0 and each other state is a distinct bit value (1, 2, 4, 8, 16); the IJK
     * implementation stores them as plain ints through setPlayerState.
     */
    class PlayerState {
        public static final int STATE_STOPPED = 0;// 停止
        public static final int STATE_PREPARING = 1;// 准备中
        public static final int STATE_PREPARED = 2;// 可以播放
        public static final int STATE_PAUSED = 4;// 暂停
        public static final int STATE_PLAYING = 8;// 播放中
        public static final int STATE_COMPLETED = 16;// 播放完成
    }

    // mediaplayer listener interface
    interface OnPreparedListener {// 视频准备完成
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {// 播放完成
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {// 缓冲进度更新
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {// 跳转完成
        void onSeekComplete(IMediaPlayer mp);
    }

    /**
     * In the IJK implementation, the position arrives from a timer thread as the raw engine value,
     * on a scale 1000 times that of getCurrentPosition.
     */
    interface OnUpdatePlayPositionListener {// 播放位置更新
        void onUpdatePlayPosition(IMediaPlayer mp, long position);
    }

    interface OnWillPlayListener {// 即将播放
        void onWillPlay(IMediaPlayer mp);
    }

    interface OnBufferingBlockListener {// 缓冲停滞
        void onBufferingBlock(IMediaPlayer mp);
    }

    interface OnCatonListener {// 卡顿
        boolean onCaton(IMediaPlayer mp, String msg);
    }

    interface OnVideoSizeChangedListener {// 视频尺寸/比例改变
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    /**
     * The boolean result is returned to the engine by the IJK relay, as is the result of onInfo
     * below.
     */
    interface OnErrorListener { // 错误回调
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {// 信息回调
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    int getPlayState();

    boolean isPlaying();

    void setPlayerState(int state);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnUpdatePlayPositionListener(OnUpdatePlayPositionListener listener);

    void setOnWillPlayListener(OnWillPlayListener listener);

    void setOnBufferingBlockListener(OnBufferingBlockListener listener);

    void setOnCatonListener(OnCatonListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * In the IJK implementation, pos is kept and applied as a single seek after preparation; 0
     * means no seek.
     */
    void setDataSource(String path, int pos) throws IOException;

    String getDataSource();

    void prepareAsync();

    void start();

    void stop();

    /**
     * In the IJK implementation, false pauses the engine but leaves the reported state unchanged.
     */
    void pause(boolean needUpdateStatus);

    void pause();

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    /**
     * The IJK implementation multiplies this value by 1000 for the engine, and its
     * getCurrentPosition and getDuration divide by 1000, so all three share one scale.
     */
    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    /**
     * In the IJK implementation onDestroy and close both call this method, and a repeat call only
     * clears the start position and cancels the timer.
     */
    void release();

    void reset();

    void setSpeedUp(float speed);

    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void onDestroy();

    void setAudioStreamType(int streamtype);

    int getVideoSarNum();

    int getVideoSarDen();

    void setLooping(boolean looping);

    boolean isLooping();

    void close();
}
