/*
 * Wraps a swappable media player inside a FrameLayout and exposes it through the
 * MediaController.MediaPlayerControl calls. play() tears down the previous player and render view
 * on the calling thread, then asks a single looper thread to build a new player, wire its internal
 * listeners and start from a given millisecond offset. The player type picks the pair: 2 gives an
 * IJK player on a SurfaceRenderView, 3 a TextureMediaPlayer on a TextureRenderView, and the
 * default branch an Android player with no display. Player events reach the user listeners through
 * BackgroundExecutor, while size and rotation changes are posted back to the handler created with
 * the view. Every player built is queued so releaseAllPlayers and onDestroy can free it later.
 */
package com.baijiahulian.player.videoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.baijiahulian.player.R;
import com.baijiahulian.player.mediaplayer.AbstractMediaPlayer;
import com.baijiahulian.player.mediaplayer.AndroidMediaPlayer;
import com.baijiahulian.player.mediaplayer.IJKMediaPlayer;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.mediaplayer.MediaPlayerProxy;
import com.baijiahulian.player.mediaplayer.TextureMediaPlayer;
import com.baijiahulian.player.utils.BackgroundExecutor;
import com.baijiayun.log.BJFileLog;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class BJVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private static final int[] ALL_ASPECT_RATIOS = {0, 1, 2, 3, 4, 5};
    private String TAG = "BJVideoView";
    /**
     * Current player, assigned only on PlayerThread when a create message is handled and read from
     * the UI-side calls, hence volatile. A non-null value therefore means the player thread
     * already exists.
     */
    private volatile MediaPlayerProxy mediaPlayer;
    /**
     * Picks both the render view kind in createRenderView and the player kind in
     * createMediaPlayer, and is read again on PlayerThread when the create message runs; the two
     * reads must agree, since type 2 casts the render view to SurfaceView.
     */
    private int playerType = 2; //播放器类型
    private boolean canPause = true;
    private boolean canSeekBackward = true;
    private boolean canSeekForward = true;
    /**
     * Holds every player createMediaPlayer builds, in creation order, until releaseAllPlayers
     * drains it; players replaced by a later play() stay here until then.
     */
    private LinkedBlockingDeque<IMediaPlayer> playerQueue = new LinkedBlockingDeque<>();
    /**
     * Read by internalWillPlayListener to choose start() or pause(false) once the player reports
     * it is about to play; set from XML or setAutoPlay.
     */
    private AtomicBoolean autoPlay = new AtomicBoolean(false);   //在onWillPlay中是否自动start
    private String videoPath;
    private MeasureHelper measureHelper;    //类比为View，用于控制自身的尺寸
    private int aspectRatio = 0;  //显示比例

    /**
     * Current texture surface, set and cleared by renderCallback; null while no surface exists.
     */
    private RenderView.RenderHolder surfaceHolder = null;
    private RenderView renderView;
    private PlayerThread playerThread;
    /**
     * Bound to the looper of the thread that constructed the view; used to post render-view
     * resizing and rotation changes back to that thread.
     */
    private Handler handler;
    /**
     * Kept so that a render view built by a later play() gets the same rotation.
     */
    private int videoRotation = 0;

    public BJVideoView(Context context) {
        this(context, null);
    }

    public BJVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //xml属性及默认值
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BJVideoView, 0, 0);
        if (a.hasValue(R.styleable.BJVideoView_aspect_ratio)) {
            aspectRatio = a.getInt(R.styleable.BJVideoView_aspect_ratio, 4);
        }
        if (a.hasValue(R.styleable.BJVideoView_player_type)) {
            playerType = a.getInt(R.styleable.BJVideoView_player_type, 0);
            // Example: on API 19 a player_type of 3 is stored as 2.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                playerType = 2; //api 21以下强制使用ijk
        }
        if (a.hasValue(R.styleable.BJVideoView_auto_play)) {
            autoPlay.set(a.getBoolean(R.styleable.BJVideoView_auto_play, false));
        }
        a.recycle();

        //View自身的尺寸控制辅助类
        measureHelper = new MeasureHelper(this);
        measureHelper.setAspectRatio(aspectRatio);
        handler = new Handler();
    }

    /**
     * Only a different value is stored, and on API levels below 21 it is then overwritten with 2,
     * so setPlayerType(3) there leaves 2. The new type takes effect at the next play(), which
     * rebuilds both the render view and the player.
     */
    public void setPlayerType(int playerType) {
        //检测是否改变
        if(playerType != this.playerType){
            this.playerType = playerType;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                this.playerType = 2; //api 21以下强制使用ijk
        }
    }


    public int getPlayerType() {
        return playerType;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MeasureHelper getMeasureHelper() {
        return measureHelper;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /**
     * Passed to MeasureHelper now and kept for render views created later; requestLayout
     * re-measures with the new ratio. The current render view is not updated here.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Applied to the measure helper and the current render view at once, and remembered for render
     * views built later; also reached from the info relay when the player reports a rotation.
     */
    public void setVideoRotation(int videoRotation) {
        measureHelper.setVideoRotation(videoRotation);
        if (renderView != null) {
            renderView.setVideoRotation(videoRotation);
        }
        this.videoRotation = videoRotation;
        requestLayout();
    }

    /**
     * Ignored while no player exists, so a rate set before the player is created is not kept.
     */
    public void setVideoRate(float rate) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeedUp(rate);
        }
    }

    public void setAutoPlay(boolean autoplay) {
        autoPlay.set(autoplay);
    }

    public boolean getAutoPlay() {
        return autoPlay.get();
    }

    /**
     * Must run on the UI thread because createRenderView adds a child view. The old proxy is
     * released first with any failure swallowed, then a fresh render view is added and a create
     * request carrying the start offset ms is queued on PlayerThread, which builds the new player
     * and replaces mediaPlayer; until that message runs, mediaPlayer still refers to the released
     * player.
     */
    public void play(int ms) {
        if (mediaPlayer != null) {
            try {
                //先释放上一个MediaPlayer
                mediaPlayer.release();
            } catch (Exception e) {

            }
        }
        createRenderView();
        Log.d(TAG, "play " + ms);
        BJFileLog.d(BJVideoView.class, "BJVideoView", "play " + ms);
        // Starts the thread on first use; if its looper is not ready yet, sendCreatePlayer stores
        // the request so run() can replay it.
        startPlayerThread();
        if (playerThread != null) {
            playerThread.sendCreatePlayer(ms);
        }
    }

    /**
     * Polls until the queue is empty, so it ends after one pass; a failure on one player is
     * printed and the loop moves on to the next. TextureMediaPlayer instances are freed with
     * releaseWithoutSurfaceTexture instead of release.
     */
    public void releaseAllPlayers() {
        IMediaPlayer player;
        do {
            player = playerQueue.poll();
            try {
                if (player != null) {
                    if (player instanceof TextureMediaPlayer) {
                        ((TextureMediaPlayer) player).releaseWithoutSurfaceTexture();
                    } else {
                        player.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (player != null);
    }

    /**
     * Does nothing while no player has been created; exceptions from the player are printed and
     * swallowed.
     */
    @Override
    public void start() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as pause() but passes the clear flag through to the proxy; internalWillPlayListener
     * calls it with false.
     */
    public void pause(boolean clear) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause(clear);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player's long duration is narrowed to int, so a value above Integer.MAX_VALUE would
     * wrap; 0 when there is no player.
     */
    @Override
    public int getDuration() {
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getDuration();
        }

        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    /**
     * The seek is queued on PlayerThread rather than run here, so it executes after any create
     * already queued and its failures are swallowed there; nothing is sent while no player exists.
     */
    @Override
    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            playerThread.sendSeek(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }

        return false;
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
        }

        return 0;
    }

    /**
     * These flags are only stored and reported to a MediaController; they do not block pause or
     * seek calls made through this view.
     */
    public void setCanPause(boolean param) {
        canPause = param;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    public void setCanSeekBackward(boolean param) {
        canSeekBackward = param;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    public void setCanSeekForward(boolean param) {
        canSeekForward = param;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        if (mediaPlayer != null) {
            return mediaPlayer.getAudioSessionId();
        }

        return 0;
    }


    /**
     * Order matters: the proxy is told first, then a release message is queued behind any pending
     * create or seek so those run before the looper quits, then every queued player is released on
     * this thread and file logging stops.
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.onDestroy();
        }
        if (playerThread != null) {
            playerThread.sendRelease();
        }
        releaseAllPlayers();
        BJFileLog.stop();
    }


    /**
     * Runs on the caller's thread and must finish before the create message is handled, since
     * PlayerThread reads renderView to attach the display.
     */
    private void createRenderView() {
        //先清理上一个RenderView
        if (renderView != null) {
            removeView(renderView.getView());
            renderView.setRenderCallback(renderCallback);
            renderView = null;
        }

        // Only types 2 and 3 get a render view; for any other type renderView stays null and
        // nothing is added, matching the default player branch that plays with a null display.
        switch (playerType) {
            case 2:
                renderView = new SurfaceRenderView(getContext(), measureHelper);
                renderView.setAspectRatio(aspectRatio);
                break;
            case 3: {
                TextureRenderView renderView2 = new TextureRenderView(getContext());
                renderView2.setAspectRatio(aspectRatio);
                renderView = renderView2;
            }
            break;
        }
        if (renderView == null) {
            return;
        }

        // Wrap-content and centered, so the render view is sized by its own measurement and placed
        // in the middle of this layout.
        FrameLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // Reapplies a rotation stored earlier by setVideoRotation to the new view.
        if (videoRotation != 0) {
            renderView.setVideoRotation(videoRotation);
        }
        addView(renderView.getView(), lp);
    }

    /*===============监听==================*/
    RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
        @Override
        public void onSurfaceCreated(@NonNull RenderView.RenderHolder holder, int width, int height) {
            // Callbacks from a render view that play() has since replaced are logged and ignored,
            // so a stale surface is not bound to the player.
            if (holder.getRenderView() != renderView) {
                Log.e(TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }
            // Remembers the surface and binds it to the current player when one exists.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                bindDisplay(mediaPlayer, holder);
            }
        }

        @Override
        public void onSurfaceChanged(@NonNull RenderView.RenderHolder holder, int format, int width, int height) {
            if (holder.getRenderView() != renderView) {
                Log.e(TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull RenderView.RenderHolder holder) {
            if (holder.getRenderView() != renderView) {
                Log.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            // Only the reference is cleared; the player is not unbound here.
            surfaceHolder = null;
        }
    };

    /**
     * Each setter stores one listener, replacing any earlier one, and returns this for chaining;
     * the internal relays read the field when each event fires, so a change applies from the next
     * event on.
     */
    public final BJVideoView setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
        return this;
    }

    public final BJVideoView setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
        return this;
    }

    public final BJVideoView setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
        return this;
    }

    public final BJVideoView setOnBufferingBlockListener(IMediaPlayer.OnBufferingBlockListener listener) {
        mOnBufferingBlockListener = listener;
        return this;
    }

    public final BJVideoView setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
        return this;
    }

    public final BJVideoView setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
        return this;
    }

    public final BJVideoView setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
        return this;
    }

    public final BJVideoView setOnCatonListener(IMediaPlayer.OnCatonListener listener) {
        mOnCatonListener = listener;
        return this;
    }

    public final BJVideoView setOnUpdatePlayPositionListener(IMediaPlayer.OnUpdatePlayPositionListener listener) {
        mOnUpdatePlayPositionListener = listener;
        return this;
    }

    public final BJVideoView setOnWillPlayListener(IMediaPlayer.OnWillPlayListener listener) {
        mOnWillPlayListener = listener;
        return this;
    }

    /**
     * User listeners called by the internal relays below; any may stay null, in which case its
     * events are dropped.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnBufferingBlockListener mOnBufferingBlockListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IMediaPlayer.OnCatonListener mOnCatonListener;
    private IMediaPlayer.OnUpdatePlayPositionListener mOnUpdatePlayPositionListener;
    private IMediaPlayer.OnWillPlayListener mOnWillPlayListener;


    /**
     * Builds one player per call and queues it in playerQueue. Type 3 returns the
     * TextureMediaPlayer itself as the proxy, wrapping an IJK player; type 2 and the default
     * branch get a new MediaPlayerProxy around an IJK or Android player.
     */
    private MediaPlayerProxy createMediaPlayer() {
        MediaPlayerProxy mediaPlayerProxy;

        AbstractMediaPlayer player = null;
        switch (playerType) {
            case 0:
                player = null;
                mediaPlayerProxy = null;
                break;
            case 2:
                player = new IJKMediaPlayer();
                playerQueue.offer(player);
                mediaPlayerProxy = null;
                break;
            case 3:
                TextureMediaPlayer _player = new TextureMediaPlayer(new IJKMediaPlayer());
                playerQueue.offer(_player);
                mediaPlayerProxy = _player;
                break;
            default:
                player = new AndroidMediaPlayer();
                playerQueue.offer(player);
                mediaPlayerProxy = null;
                break;
        }
        if (mediaPlayerProxy == null) {
            mediaPlayerProxy = new MediaPlayerProxy(player);
        }
        return mediaPlayerProxy;
    }

    public void setLooping(boolean b) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(b);
        }
    }

    /**
     * Only types 2 and 3 have a render view to resize. Reading the size and updating the view are
     * posted to the view's handler, and a size with a zero width or height is skipped.
     */
    private void updateVideoSize(final IMediaPlayer player) {
        if (playerType == 2 ||
                playerType == 3) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int videoWidth = player.getVideoWidth();
                    int videoHeight = player.getVideoHeight();
                    if (videoWidth != 0 && videoHeight != 0) {
                        if (renderView != null) {
                            renderView.setVideoSize(videoWidth, videoHeight);
                            // The sample aspect ratio is handed over as the player's numerator and
                            // denominator.
                            renderView.setSampleAspectRatio(player.getVideoSarNum(), player.getVideoSarDen());
                        }
                    }
                }
            });
        }
    }

    /**
     * Resizes the render view first, then relays to the user listener through BackgroundExecutor;
     * the relays below follow the same pattern.
     */
    private final IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final IMediaPlayer player) {
            updateVideoSize(player);
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(player);
                    }
                }
            });
        }
    };

    private final IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final IMediaPlayer player) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(player);
                    }
                }
            });
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener internalBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(final IMediaPlayer player, final int percent) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnBufferingUpdateListener != null) {
                        mOnBufferingUpdateListener.onBufferingUpdate(player, percent);
                    }
                }
            });
        }
    };

    private final IMediaPlayer.OnBufferingBlockListener internalBufferingBlockListener = new IMediaPlayer.OnBufferingBlockListener() {
        @Override
        public void onBufferingBlock(final IMediaPlayer player) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnBufferingBlockListener != null) {
                        mOnBufferingBlockListener.onBufferingBlock(player);
                    }
                }
            });
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(final IMediaPlayer player) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(player);
                    }
                }
            });
        }
    };

    final private IMediaPlayer.OnVideoSizeChangedListener internalVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final IMediaPlayer player, final int width, final int height,
                                       final int sar_num, final int sar_den) {
            updateVideoSize(player);
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(player, width, height, sar_num, sar_den);
                    }
                }
            });
        }
    };

    private final IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        // Returns false at once; the user listener runs later through BackgroundExecutor, so its
        // return value is discarded.
        @Override
        public boolean onError(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(iMediaPlayer, what, extra);
                    }
                }
            });
            return false;
        }
    };

    private final IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    // 视频旋转角度信息
                    if (what == 10001) {
                        // extra is taken as the rotation angle and applied through the view's
                        // handler, because setVideoRotation touches views and requests layout.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setVideoRotation(extra);
                            }
                        });
                    }
                    // The user listener still receives the rotation event as well.
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(iMediaPlayer, what, extra);
                    }
                }
            });
            return false;
        }
    };

    /**
     * Returns false like the error and info relays, ignoring the user listener's result.
     */
    private IMediaPlayer.OnCatonListener internalCatonListener = new IMediaPlayer.OnCatonListener() {
        @Override
        public boolean onCaton(final IMediaPlayer iMediaPlayer, final String msg) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnCatonListener != null) {
                        mOnCatonListener.onCaton(iMediaPlayer, msg);
                    }
                }
            });
            return false;
        }
    };

    private IMediaPlayer.OnUpdatePlayPositionListener internalUpdatePlayPositionListener = new IMediaPlayer.OnUpdatePlayPositionListener() {
        @Override
        public void onUpdatePlayPosition(final IMediaPlayer player, final long timestamp) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnUpdatePlayPositionListener != null) {
                        mOnUpdatePlayPositionListener.onUpdatePlayPosition(player, timestamp);
                    }
                }
            });
        }
    };

    /**
     * Unlike the other relays, the start-or-pause decision runs directly on the calling thread
     * before the user listener is scheduled, so playback state is already decided when that
     * listener runs.
     */
    private IMediaPlayer.OnWillPlayListener internalWillPlayListener = new IMediaPlayer.OnWillPlayListener() {
        @Override
        public void onWillPlay(final IMediaPlayer player) {
            Log.d(TAG, "on will play");
            BJFileLog.d(BJVideoView.class, TAG, "on will play");
            // 判断当前是否可以自动播放
            if (autoPlay.get()) {
                start();
            } else {
                // 否则暂停
                Log.d(TAG, "on will play then pause");
                BJFileLog.d(BJVideoView.class, TAG, "on will play then pause");
                if (mediaPlayer!=null) {
                    pause(false);
                }
            }

            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void run() {
                    if (mOnWillPlayListener != null) {
                        mOnWillPlayListener.onWillPlay(player);
                    }
                }
            });
        }
    };

    //开一只单线程
    private class PlayerThread extends Thread {

        /**
         * Message codes for this thread's handler; arg1 carries the start offset or seek position
         * in milliseconds.
         */
        private final int MSG_CREATE_PLAYER = 1;
        private final int MSG_RELEASE = 2;
        private final int MSG_SEEK = 3;

        /**
         * Created inside run() on this thread's looper and null until then; volatile so callers on
         * other threads see it once set.
         */
        private volatile Handler handler;
        /**
         * A create request that arrived before the handler existed; only the latest is kept, and
         * run() replays it once the handler is ready.
         */
        private int pendingCreateMs;
        private boolean hasPendingCreate;

        /**
         * Example: play(5000) right after start() finds handler null, stores 5000 and returns;
         * run() later calls this again with 5000 and the message is sent. Any create still queued
         * is removed first, so only the newest one runs. Requests are dropped once the thread is
         * no longer alive.
         */
        private void sendCreatePlayer(int ms) {
            if (!isAlive())
                return;
            // Synchronized with the replay block in run(), so a request cannot land between the
            // handler check and the replay and be lost.
            synchronized (this) {
                if (handler == null) {
                    pendingCreateMs = ms;
                    hasPendingCreate = true;
                    return;
                }
            }

            handler.removeMessages(MSG_CREATE_PLAYER);
            Message msg = handler.obtainMessage();
            msg.what = MSG_CREATE_PLAYER;
            msg.arg1 = ms;
            handler.sendMessage(msg);
        }

        /**
         * Dropped if the thread has ended or its handler is not ready yet.
         */
        public void sendRelease() {
            if (!isAlive())
                return;
            if (handler == null)
                return;
            handler.sendEmptyMessage(MSG_RELEASE);
        }

        public void sendSeek(int msec) {
            if (!isAlive())
                return;
            if (handler == null)
                return;
            Message msg = handler.obtainMessage();
            msg.what = MSG_SEEK;
            msg.arg1 = msec;
            handler.sendMessage(msg);
        }

        /**
         * The handler must be created after Looper.prepare so it binds to this thread; Looper.loop
         * then blocks until MSG_RELEASE quits it.
         */
        @Override
        public void run() {
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_CREATE_PLAYER) {

                        Log.i(TAG, "createPlayer");
                        // Replaces mediaPlayer with a fresh player; the previous one was released
                        // by play() and remains in playerQueue.
                        mediaPlayer = createMediaPlayer();
                        mediaPlayer.setOnPreparedListener(internalPreparedListener);
                        mediaPlayer.setOnCompletionListener(internalCompletionListener);
                        mediaPlayer.setOnBufferingUpdateListener(internalBufferingUpdateListener);
                        mediaPlayer.setOnBufferingBlockListener(internalBufferingBlockListener);
                        mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
                        mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeChangedListener);
                        mediaPlayer.setOnErrorListener(internalErrorListener);
                        mediaPlayer.setOnInfoListener(internalInfoListener);
                        mediaPlayer.setOnCatonListener(internalCatonListener);
                        mediaPlayer.setOnUpdatePlayPositionListener(internalUpdatePlayPositionListener);
                        mediaPlayer.setOnWillPlayListener(internalWillPlayListener);

                        int ms = msg.arg1;
                        // The branch must match the render view createRenderView built for the
                        // same type: 2 casts it to SurfaceView, 3 to TextureRenderView.
                        switch (playerType) {
                            case 2: {
                                mediaPlayer.reset();
                                final SurfaceView surfaceView = (SurfaceView) renderView.getView();
                                // Bound at once and again in surfaceCreated, so a surface that is
                                // created later or recreated is still handed to the player.
                                mediaPlayer.setDisplay(surfaceView.getHolder());
                                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                                    @Override
                                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                                        Log.d(TAG, "ijk surfaceCreated");
                                        BJFileLog.d(BJVideoView.class, TAG, "ijk surfaceCreated");
                                        mediaPlayer.setDisplay(surfaceView.getHolder());
                                    }

                                    @Override
                                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                                    }
                                });

                                mediaPlayer.startPlay(videoPath, msg.arg1);
                                break;
                            }
                            case 3: {
                                mediaPlayer.reset();
                                TextureRenderView view = (TextureRenderView) renderView.getView();
                                // The texture path binds through renderCallback, whose
                                // onSurfaceCreated passes the holder to bindDisplay.
                                view.addRenderCallback(renderCallback);
                                mediaPlayer.startPlay(videoPath, msg.arg1);
                                break;
                            }
                            default: {
                                mediaPlayer.reset();
                                // No render view exists for these types, so the player runs with a
                                // null display.
                                mediaPlayer.setDisplay(null);
                                mediaPlayer.startPlay(videoPath, ms);
                            }
                            break;
                        }
                    } else if (msg.what == MSG_RELEASE) {
                        // Quitting ends Looper.loop and then the thread; once it has ended, the
                        // send methods see isAlive false and do nothing.
                        getLooper().quit();
                    } else if (msg.what == MSG_SEEK) {
                        try {
                            mediaPlayer.seekTo(msg.arg1);
                        } catch (Exception e) {
                        }
                    }
                }
            };
            // Replays a create that came before the handler existed; sendCreatePlayer now finds
            // the handler set and posts the message.
            synchronized (this) {
                if (hasPendingCreate) {
                    hasPendingCreate = false;
                    sendCreatePlayer(pendingCreateMs);
                }
            }
            Looper.loop();
        }
    }

    /**
     * Creates the thread once per view; later calls, including the one from onAttachedToWindow,
     * reuse it.
     */
    public void startPlayerThread() {
        if (playerThread == null) {
            playerThread = new PlayerThread();
            playerThread.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlayerThread();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null holder clears the player's display; otherwise the holder binds itself to the player.
     */
    private void bindDisplay(IMediaPlayer player, RenderView.RenderHolder holder) {
        if (player != null) {
            if (holder == null) {
                player.setDisplay(null);
            } else {
                holder.bindPlayer(player);
            }
        }
    }

    /**
     * Stops the current player without releasing it or ending the player thread.
     */
    public void close() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
