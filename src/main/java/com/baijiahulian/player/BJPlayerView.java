/*
 * Hosts the main video player, a second player for head and tail ad videos, an image-ad overlay,
 * an audio cover, a watermark and three pluggable controller views in one FrameLayout, and routes
 * player callbacks, touch gestures and lifecycle calls between them and the presenter. A typical
 * run is initPartner, then setVideoId or setVideoPath; the presenter loads the video info and
 * calls back into onVideoLoaded and prepareAsync. prepareAsync uses mPlayedVideoContentTypes and
 * mCurrentVideoContentType to choose between the head ad, the formal video and the tail ad. When
 * the formal video completes it hands off to the tail ad, and the ad listeners hand control back.
 * The host must forward onResume, onPause, onDestroy and onConfigurationChanged; onPause releases
 * both players and onResume replays from the saved position.
 */
package com.baijiahulian.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.ad.AdImageView;
import com.baijiahulian.player.ad.AdPresenterImpl;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.mediaplayer.IJKMediaPlayer;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.playerview.ADPlayListener;
import com.baijiahulian.player.playerview.AdPlayerPresenter;
import com.baijiahulian.player.playerview.CenterViewStatus;
import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.playerview.IPlayerCenterContact;
import com.baijiahulian.player.playerview.IPlayerTopContact;
import com.baijiahulian.player.playerview.IPlayerViewContact;
import com.baijiahulian.player.playerview.PlayerConstants;
import com.baijiahulian.player.playerview.PlayerPresenter;
import com.baijiahulian.player.playerview.data.AdReporter;
import com.baijiahulian.player.reactive.ActionSubscriber;
import com.baijiahulian.player.utils.BJLog;
import com.baijiahulian.player.utils.BackgroundExecutor;
import com.baijiahulian.player.utils.ErrorCodes;
import com.baijiahulian.player.utils.NetUtils;
import com.baijiahulian.player.utils.Utils;
import com.baijiahulian.player.videoview.BJVideoView;
import com.baijiayun.glide.Glide;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.baijiayun.glide.request.transition.Transition;
import com.baijiayun.log.BJFileLog;
import com.baijiayun.persistence.MemoryPlayHelper;
import com.baijiayun.persistence.model.PlayRecordItem;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The view is the listener for every event of the main player and the IPlayer target that the top,
 * center and bottom controller contracts bind to. Player callbacks, controller actions and
 * gestures therefore all read and write the same fields declared below.
 */
public class BJPlayerView extends FrameLayout implements IMediaPlayer.OnBufferingBlockListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCatonListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnUpdatePlayPositionListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnWillPlayListener, IPlayerBottomContact.IPlayer, IPlayerCenterContact.IPlayer, IPlayerTopContact.IPlayer, IPlayerViewContact.PlayerView {

    private static final String TAG = "BJPlayerView";

    /**
     * Definition codes passed to setVideoDefinition and on to the presenter;
     * VIDEO_DEFINITION_AUDIO also makes updateAudioCoverStatus show a cover image over the video
     * area.
     */
    public static final int VIDEO_DEFINITION_STD = 0;
    public static final int VIDEO_DEFINITION_HIGH = 1;
    public static final int VIDEO_DEFINITION_SUPER = 2;
    public static final int VIDEO_DEFINITION_720p = 3;
    public static final int VIDEO_DEFINITION_1080p = 4;
    public static final int VIDEO_DEFINITION_AUDIO = 5;//音频

    /**
     * The legacy integer rates are ten times the speed, so VIDEO_RATE_1_5_X is 15 for 1.5x;
     * setVideoRate(int) maps each of them to a float.
     */
    @Deprecated// 请用 public void setVideoRate(float rate)
    public static final int VIDEO_RATE_1_X = 10;
    @Deprecated// 请用 public void setVideoRate(float rate)
    public static final int VIDEO_RATE_1_1_X = 11;
    @Deprecated// 请用 public void setVideoRate(float rate)
    public static final int VIDEO_RATE_1_2_X = 12;
    @Deprecated// 请用 public void setVideoRate(float rate)
    public static final int VIDEO_RATE_1_5_X = 15;
    @Deprecated// 请用 public void setVideoRate(float rate)
    public static final int VIDEO_RATE_1_8_X = 18;
    @Deprecated// 请用 public void setVideoRate(float rate)
    public static final int VIDEO_RATE_2_X = 20;

    public static final int VIDEO_ORIENTATION_PORTRAIT = 0;
    public static final int VIDEO_ORIENTATION_LANDSCAPE = 1;

    /**
     * setVideoType accepts only these two values, and onError picks its CDN-retry error codes by
     * the player type.
     */
    public static final int PLAYER_TYPE_IJK_SURFACE_VIEW = 2;
    public static final int PLAYER_TYPE_IJK_TEXTURE_VIEW = 3;
    /**
     * Passed through initPartner to the presenter; initPartner(long) and the deprecated
     * two-argument overload default to PLAYER_DEPLOY_BETA.
     */
    public static final int PLAYER_DEPLOY_DEBUG = 0;
    public static final int PLAYER_DEPLOY_BETA = 1;
    public static final int PLAYER_DEPLOY_ONLINE = 2;

    public static final int ORIGIN_VIDEO_PLAYER = 0;
    public static final int ORIGIN_PLAY_BACK = 1;//回放

    /**
     * head and tail videos are never played
     */
    public static final int HEAD_TAIL_PLAY_NONE = 0;
    /**
     * head and tail videos are played once
     */
    public static final int HEAD_TAIL_PLAY_ONCE = 1;
    /**
     * head and tail videos are played every time
     */
    public static final int HEAD_TAIL_PLAY_EVERY = 2;

    /**
     * Set by seekVideo, and by onVideoLoaded when resuming from a saved position; cleared by
     * onSeekComplete and playVideo. While it is true, onPrepared keeps the loading view up and
     * onUpdatePlayPosition withholds the outer position callback.
     */
    private boolean isSeeking;
    /**
     * Target of the last seek in whole seconds, the unit of mCurrentPlayPosition;
     * onUpdatePlayPosition multiplies it by 1000 to compare it with the raw position reported by
     * the player.
     */
    private int seekPosition;
    /**视频全局各种状态改变的监听**/
    private OnPlayerViewListener mOnPlayerViewListener = new SimpleOnPlayerViewListener();
    /**首尾视频或者图片类型**/
    public static final int VIDEO_CONTENT_TYPE_FORMAL = 0;
    /**
     * These values say what mCurrentVideoContentType is showing and what mPlayedVideoContentTypes
     * has recorded; the ad listener and AdPresenterImpl also receive them as position types.
     */
    public static final int VIDEO_CONTENT_TYPE_HEAD = 1;
    public static final int VIDEO_CONTENT_TYPE_TAIL = 2;
    /**
     * Values of adType. With AD_TYPE_VIDEO the head and tail ads are the startVideo and endVideo
     * URLs played in mAdVideoView; with AD_TYPE_IMAGE they are the first entries of ad.start and
     * ad.end, shown by AdImageView.
     */
    public static final int AD_TYPE_VIDEO = 1;
    public static final int AD_TYPE_IMAGE = 2;
    /**聚焦此View的surfaceView**/
    private BJVideoView mVideoView;
    /**跟主播放器的切换显示，在一个FrameLayout上**/
    private BJVideoView mAdVideoView;
    /**
     * Both are created by switchToAdView and discarded by resetAdImageStatus, so they are null
     * until an ad overlay has been shown since the last reset.
     */
    private AdPresenterImpl adImagePresenter;
    private AdImageView adMaskViewLayout;
    /**音频播放时的封面**/
    private ImageView audioCoverIv;

    /**音量与亮度控制**/
    private AudioManager mAudioManager;
    /**
     * Carries the seek requests from onTouchEvent and the delayed auto-hide of the controllers.
     */
    private PlayerHandler mHandler;
    private GestureDetector mGestureDetector;
    /**播放器各种状态来源**/
    private IPlayerViewContact.IPlayer mPlayerPresenter;
    /**三个contact以及他们View在View层的依赖**/
    private AdPlayerPresenter mAdPlayerPresenter;
    /**
     * Controller contracts, each bound to this view through onBind; any of them may be unset, so
     * every use below checks for null first.
     */
    private IPlayerBottomContact.BottomView mIBottomView;
    private IPlayerCenterContact.CenterView mICenterView;
    private IPlayerTopContact.TopView mITopView;
    /**
     * Default controller views inflated in initViews; their visibility is toggled directly,
     * whether or not a contract is bound.
     */
    private View mTopView;
    private View mBottomView;
    private View mCenterView;

    /**以下是视图状态缓存**/
    private int mVideoOrientation = VIDEO_ORIENTATION_PORTRAIT;
    /**手势缩放时，拖动到的位置**/
    private long mProgressSlideNewPosition = -1;
    /**上下bar的状态，是否显示中**/
    private boolean mControllIsShowing = false;
    /**视频播放进度**/
    private volatile int mCurrentPlayPosition = 0;
    /**视频播放类型**/
    private int mHeadTailPlayMethod = HEAD_TAIL_PLAY_NONE;
    /**
     * Content types already played for the current video or course. prepareAsync skips a head ad
     * whose type is present and plays a tail only after VIDEO_CONTENT_TYPE_FORMAL has been added.
     * resetVideoContentTypeStatus seeds the set according to mHeadTailPlayMethod.
     */
    private Set<Integer> mPlayedVideoContentTypes = new HashSet<>();
    /**
     * What is in front now: HEAD or TAIL while an ad runs and FORMAL otherwise; it gates position
     * updates, tail hand-off and ad start/pause control.
     */
    private volatile int mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
    /**是否自动播放(原始播放器)**/
    private boolean mOriginAutoPlayConfig = true;

    /**控制首尾视频播放状态的命令**/
    private static final int PAUSE_COMMAND = 0;
    /**
     * Commands for controlAdStateIfNeed; NONE_COMMAND only asks whether an ad is in front and
     * leaves the ad player as it is.
     */
    private static final int START_COMMAND = 1;
    private static final int NONE_COMMAND = 2;

    /**以下是ad状态缓存**/
    private volatile Boolean isAdPrepared = null;//首尾视频准备状态
    private volatile boolean isPlayingAd = false;//首尾视频是否正在播放
    private volatile boolean isAdViewShowing = false;//首尾视频view是否展示中
    /**
     * Three states: null when no tail load is pending, false once prepareTailVideo has requested a
     * load, and true when onAdPrepared reports it ready or onCompletion finds an unplayed image
     * tail. onCompletion hands off to tryToPlayTail whenever it is non-null.
     */
    private volatile Boolean isTailPrepared = null;//尾部视频准备状态
    private volatile boolean isFormalVideoPrepared = false;//主播放器视频准备就绪状态
    /**
     * Set as soon as prepareTailVideo starts, so onUpdatePlayPosition triggers the tail preload
     * only once per playback; cleared by onPause, by resets and at the end of a tail ad.
     */
    private volatile boolean checkedTailLoad = false;

    /**卡顿检测计时器**/
    private Subscription observableOfTimer;

    /**首尾视频播放器类型**/
    private final int HEAD_PLAYER_TYPE = PLAYER_TYPE_IJK_SURFACE_VIEW;
    /**
     * Both ad players use the IJK surface player, and initPartner overloads that take no player
     * type pass HEAD_PLAYER_TYPE as the main player type.
     */
    private final int TAIL_PLAYER_TYPE = PLAYER_TYPE_IJK_SURFACE_VIEW;

    /**
     * Height restored when returning to portrait; null until onAttachedToWindow copies it from the
     * layout params, unless setFixedVideoHeight ran first.
     */
    private volatile Integer fixedHeight = null;
    private View mvideoBgColorView = null;

    /**
     * Read by GestureListener.onScroll; when only one of volume and brightness is enabled, a
     * vertical drag on either half of the view controls that one.
     */
    private volatile Boolean enableBrightnessCtrl = true;
    private volatile Boolean enableVolumeCtrl = true;
    private volatile Boolean enableSeekCtrl = true;

    /**
     * Set by onPause and setInBackground; onResume and onPause act only when it changes, and
     * onWillPlay and onAdWillPlay pause any player that becomes ready while it is set.
     */
    private volatile boolean isInBackground = false;//is enter background

    private NetChangeReceiver netChangeReceiver;
    /**
     * Ad position captured in onPause and passed to loadAdVideo so an interrupted ad resumes where
     * it stopped; reset to 0 whenever an ad or the formal video finishes.
     */
    private volatile int adPlayPosition = 0;
    /**
     * Last speed set by the user; setVideoId passes it to the presenter again so a new video keeps
     * the same speed.
     */
    private volatile float lastSetVideoRate = 1.0f;
    private int videoDuration;
    /**
     * videoId of the item that was playing when onPause ran; onResume starts from 0 if the
     * presenter's item has changed since then.
     */
    private volatile long mLastPlayVideoId = 0;
    /**
     * Cleared by onError for IJK player types and set again by onPrepared, so an IJK error
     * followed by completion does not report onPlayCompleted.
     */
    private volatile boolean shouldCallIJKOnComplete = true;
    /**
     * Taken from the presenter's video item, or parsed from a local file name in setVideoPath;
     * used as the key of the memory-play records.
     */
    private long videoId;
    private MemoryPlayHelper memoryPlayHelper;
    /**
     * Created in onPrepared when memory play is enabled, then updated with the current position on
     * pause, seek and periodic position ticks.
     */
    private PlayRecordItem recordItem;
    private volatile boolean isWaterMarkInited = false;
    private ImageView ivWatermark;
    private boolean isEnableNetWatcher = true;
    private OnPlayerTapListener playerTapListener;
    private boolean playAudioFirst;
    /**
     * Time of the last accepted seek; seekVideo drops any request that arrives within 500 ms of
     * it.
     */
    private long lastSeekTimestamp;
    private boolean isSeekComplement = false;//seek是否刚刚完成

    /**
     * When true, onConfigurationChanged ignores orientation changes entirely.
     */
    private boolean forbidConfiguration;

    private int adType = HEAD_TAIL_PLAY_ONCE;

    /**
     * Set when the formal video completes and cleared by prepareAsync; onPause saves position 0
     * for a completed video so it restarts from the beginning.
     */
    private boolean isCompleted;
    private boolean isGestureEnable = true;
    /**
     * onPause records here whether the user had paused the formal video. onResume then leaves it
     * paused with the controllers shown instead of replaying, and seekVideo refuses to seek it
     * while it is not playing.
     */
    private volatile boolean isPausedFormalVideoOnPause = false;
    /**
     * Counts token-refresh retries in onVideoLoaded; capped at 5 and reset to 0 after a successful
     * load.
     */
    private int retryCount;

    /**
     * Set by pause and cleared only by playVideo; while it is set, start does nothing and
     * onWillPlay pauses a player that becomes ready after the user pressed pause.
     */
    private boolean hasCalledPause = false;

    /**
     * Record which local-file recovery steps onError has tried, so each step runs at most once;
     * setVideoPath clears both and retryPlayLocalVideo sets them again.
     */
    private boolean hasRetryLocalVideoAfterUnEncrypt;
    private boolean hasRetryLocalVideoWithEv1Suffix;
    /**
     * Last whole-second position handled, so the main work in onUpdatePlayPosition runs once per
     * second rather than once per callback.
     */
    private int lastUpdatePosition = 0;

    /**
     * Optional outer listener that receives head and tail ad events after this view has handled
     * them; onDestroy drops it.
     */
    private ADPlayListener outterAdPlayListener;
    /**
     * Set when the stall timer shows the loading view, so the next position update dismisses it
     * and clears the flag.
     */
    private boolean isCaton;

    public BJPlayerView(Context context) {
        this(context, null);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BJPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Builds the children in a fixed order that later index-based addView calls rely on: the
     * background at index 0, the main video view at 1, the audio cover at 2, then the center, top
     * and bottom controllers. The ad player and its presenter are created here, but switchToAdView
     * inserts the ad player only when an ad is shown. Attributes of the BJPlayerView styleable
     * choose the controller layouts and the main player type.
     */
    private void initViews(Context context, AttributeSet attrs) {
        mHandler = new PlayerHandler(this);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Cached because onVolumeSlide scales every drag percentage by the maximum music-stream
        // volume.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        LayoutInflater inflater = LayoutInflater.from(context);

        // A full-size black backdrop at index 0; setVideoEdgePaddingColor recolors it to change
        // the bars around a video that does not fill the view.
        mvideoBgColorView = new FrameLayout(context, attrs);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL);
        mvideoBgColorView.setLayoutParams(layoutParams);
        mvideoBgColorView.setBackgroundColor(Color.argb(255, 0, 0, 0));
        addView(mvideoBgColorView);

        /**chose player type**/
        mVideoView = (BJVideoView) inflater.inflate(R.layout.bjplayer_bjvideoview, this, false);
        // Called after inflation because it writes to mVideoView; with null attrs it leaves the
        // inflated defaults alone.
        setCustomPlayerAttrs(attrs);
        mVideoView
                .setOnBufferingUpdateListener(this)
                .setOnCatonListener(this)
                .setOnCompletionListener(this)
                .setOnErrorListener(this)
                .setOnInfoListener(this)
                .setOnPreparedListener(this)
                .setOnSeekCompleteListener(this)
                .setOnUpdatePlayPositionListener(this)
                .setOnWillPlayListener(this)
                .setOnBufferingBlockListener(this);
        mVideoView.startPlayerThread();
        addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Captured before any ad logic forces auto-play on, so resetVideoContentTypeStatus can
        // restore the configured value for each new video.
        mOriginAutoPlayConfig = mVideoView.getAutoPlay();

        audioCoverIv = new ImageView(context);
        audioCoverIv.setScaleType(ImageView.ScaleType.FIT_XY);
        audioCoverIv.setVisibility(GONE);
        FrameLayout.LayoutParams audioCoverLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        audioCoverIv.setLayoutParams(audioCoverLayoutParams);
        addView(audioCoverIv);

        /**默认的Ad播放器**/
        mAdVideoView = new BJVideoView(context);
        FrameLayout.LayoutParams adLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adLayoutParams.gravity = Gravity.CENTER;
        mAdVideoView.setPadding(0, 0, 0, 0);
        mAdVideoView.setLayoutParams(adLayoutParams);
        // The ad player never starts by itself; playback begins only when the ad code or
        // tryToPlayTail starts it.
        mAdVideoView.setAutoPlay(false);
        mAdVideoView.setPlayerType(TAIL_PLAYER_TYPE);
        // Copied after setCustomPlayerAttrs, so an aspect_ratio attribute applies to the ads as
        // well as the main video.
        mAdVideoView.setAspectRatio(mVideoView.getAspectRatio());
        mAdPlayerPresenter = new AdPlayerPresenter(mAdPlayListener, mAdVideoView);

        mAdVideoView.startPlayerThread();

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BJPlayerView, 0, 0);
        mCenterView = inflater.inflate(
                array.getResourceId(R.styleable.BJPlayerView_center_controller, R.layout.bjplayer_layout_center_controller),
                this, false);
        addView(mCenterView);

        mTopView = inflater.inflate(
                array.getResourceId(R.styleable.BJPlayerView_top_controller, R.layout.bjplayer_layout_top_controller),
                this, false);
        addView(mTopView);

        mBottomView = inflater.inflate(
                array.getResourceId(R.styleable.BJPlayerView_bottom_controller, R.layout.bjplayer_layout_bottom_controller),
                this, false);
        addView(mBottomView);
        int type = array.getInt(R.styleable.BJPlayerView_bjplayer_type, PLAYER_TYPE_IJK_SURFACE_VIEW);
        array.recycle();

        mVideoView.setPlayerType(type);
        // The presenter gets this view as its PlayerView and is put into formal content mode
        // before any video is set.
        mPlayerPresenter = new PlayerPresenter(this, new AdReporter(context));
        mPlayerPresenter.onChangeContentType(VIDEO_CONTENT_TYPE_FORMAL);

        mGestureDetector = new GestureDetector(context, new GestureListener());

        // A shared MemoryPlayHelper instance; setMemoryPlayEnable and getMemoryPlayHelper expose
        // it to the host.
        memoryPlayHelper = MemoryPlayHelper.getInstance();
        memoryPlayHelper.initInternal(getContext(),false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fixedHeight == null) {
            fixedHeight = getLayoutParams().height;
        }
    }

    /**
     * null maps to WRAP_CONTENT, so in portrait the view then sizes to its content.
     */
    public void setFixedVideoHeight(Integer fixedHeight) {
        if (fixedHeight == null) {
            this.fixedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            this.fixedHeight = fixedHeight;
        }
    }

    public void setVideoEdgePaddingColor(int color) {
        mvideoBgColorView.setBackgroundColor(color);
    }

    /**
     * Scans the raw attributes by name. Only aspect_ratio is applied, parsed as an integer;
     * auto_play and player_type match but do nothing. The method returns true whenever attrs is
     * non-null, even when no known name was found, and a non-numeric aspect_ratio throws
     * NumberFormatException out of the constructor.
     */
    private boolean setCustomPlayerAttrs(AttributeSet attrs) {
        boolean modified = false;
        if (attrs != null && mVideoView != null) {
            int attrsCount = attrs.getAttributeCount();
            for (int i = 0; i < attrsCount; ++i) {
                String attrName = attrs.getAttributeName(i);
                String attrVal = attrs.getAttributeValue(i);
                if (attrName.equals("aspect_ratio")) {
                    mVideoView.setAspectRatio(Integer.parseInt(attrVal));
                } else if (attrName.equals("auto_play")) {
                } else if (attrName.equals("player_type")) {
                }
            }
            modified = true;
        }
        return modified;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (mVideoView.getMediaPlayer() == null) {
            return false;
        }
        int mediaState = mVideoView.getMediaPlayer().getPlayState();
        if (mediaState < 1) {
            return false;
        }
        if (mICenterView != null && mICenterView.isDialogShowing()) {
            return false;
        }

        if (isGestureEnable) {
            consumed = mGestureDetector.onTouchEvent(event);
        }
        if (consumed) {
            return true;
        }

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Seeks only when the slide target differs from the current position; for example,
                // a drag ended at 55 while playing at 30 posts a seek to 55. The handler resets
                // the target to -1 after the seek, and the else branch resets it directly.
                if (mProgressSlideNewPosition - getCurrentPosition() != 0 && mProgressSlideNewPosition >= 0) {
                    mHandler.sendSeekMessage(mProgressSlideNewPosition);
                } else {
                    mProgressSlideNewPosition = -1;
                }
                // Setting these back to -1 makes the next volume or brightness drag read the
                // current level again as its base.
                mVolume = -1;
                brightness = -1f;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**Control Ad State**/
    private boolean controlAdStateIfNeed(int state) {
        if (mCurrentVideoContentType != VIDEO_CONTENT_TYPE_FORMAL && isAdViewShowing && mAdVideoView.getMediaPlayer() != null) {
            int adState = mAdVideoView.getMediaPlayer().getPlayState();
            Log.i(TAG, "controlAdStateIfNeed ad stat=" + adState + ", command=" + state);
            try {
                if (adState != 16) {
                    if (state == PAUSE_COMMAND) {
                        mAdVideoView.pause();
                    } else if (state == START_COMMAND) {
                        mAdVideoView.start();
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

    /*****************************************
     * Player View Life Cycle
     ****************************************/
    public void setInBackground(boolean inBack) {
        this.isInBackground = inBack;
    }

    /**
     * Acts only after onPause or setInBackground(true). It replays from mCurrentPlayPosition, or
     * from 0 if the presenter now holds a different video. If the user had paused before
     * backgrounding, it only shows the controllers for a manual restart. A pending image-ad
     * countdown resumes.
     */
    public void onResume() {
        if (isInBackground) {
            isInBackground = false;
            Log.i(TAG, "onResume");
            BJFileLog.i(BJPlayerView.class, TAG, "onResume");
            if (mPlayerPresenter.getVideoItem() != null && mPlayerPresenter.getVideoItem().videoId != mLastPlayVideoId) {
                mCurrentPlayPosition = 0;
            }
            if (mPlayerPresenter.getVideoItem() != null || mPlayerPresenter.isPlayLocalVideo()) {
                ((PlayerPresenter) mPlayerPresenter).resetPlayState();
                if (!isPausedFormalVideoOnPause) {
                    playVideo();
                } else {
                    showControllers(true);
                }
            }
            if (adImagePresenter != null) {
                adImagePresenter.startCountdown();
            }
        }
    }

    /**
     * Runs once per transition to the background. It saves the ad position, and for the formal
     * video also saves whether it was paused, which video it was and its position, using 0 when it
     * had completed. An interrupted head or tail ad leaves the formal position at 0. It then
     * writes the play record and releases both players, so onResume must rebuild playback.
     */
    public void onPause() {
        if (!isInBackground) {
            unSubscribeTimer();
            isInBackground = true;
            Log.i(TAG, "onPause");
            BJFileLog.i(BJPlayerView.class, "BJPla\u00f8yerView", "onPause");
            try {
                // getAdPlayPosition can throw when no ad player is ready; falling back to 0
                // restarts that ad from its beginning.
                adPlayPosition = mAdPlayerPresenter.getAdPlayPosition();
            } catch (Exception e) {
                adPlayPosition = 0;
            }
            if (mCurrentVideoContentType != VIDEO_CONTENT_TYPE_FORMAL) {
                mCurrentPlayPosition = 0;
            } else {
                // With no player, or play state 0, nothing was playing, so this is not treated as
                // a user pause that onResume must respect.
                if (getVideoView().getMediaPlayer() == null || getVideoView().getMediaPlayer().getPlayState() == 0) {
                    isPausedFormalVideoOnPause = false;
                } else {
                    isPausedFormalVideoOnPause = !isPlaying();
                }
                checkedTailLoad = false;
                if (mPlayerPresenter.getVideoItem() != null) {
                    mLastPlayVideoId = mPlayerPresenter.getVideoItem().videoId;
                } else {
                    mLastPlayVideoId = 0;
                }
                mCurrentPlayPosition = isCompleted ? 0 : mVideoView.getCurrentPosition();
            }
            if (adImagePresenter != null) {
                adImagePresenter.cancelCountdown();
            }

            updatePlayRecord();
            //释放Surface有关的东西，待下次获取焦点时，在resume重新准备，释放资源
            stopAllVideoView();
        }
    }


    /**
     * Cancels the stall timer, unregisters the network receiver and destroys both players and the
     * presenter; image-ad state is reset only when adType is AD_TYPE_IMAGE.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        BJFileLog.i(BJPlayerView.class, TAG, "onDestroy");
        unSubscribeTimer();
        unregisterNetReceiver();
        mVideoView.onDestroy();
        mAdVideoView.onDestroy();
        mPlayerPresenter.onDestroy();
        mCurrentPlayPosition = 0;
        if (getAdType() == AD_TYPE_IMAGE && adImagePresenter != null) {
            adImagePresenter.resetAd();
        }
        if (outterAdPlayListener != null) {
            outterAdPlayListener = null;
        }
    }

    /*****************************************
     * useage 1: initialize partner config
     ****************************************/
    /**partner码，及播放器的初始配置，在使用前调用**/
    @Deprecated
    public void initPartner(int deployType) {
        initPartner(0, HEAD_PLAYER_TYPE, deployType);
    }

    /**
     * Uses the IJK surface player and the beta deploy type.
     */
    public void initPartner(long partnerId) {
        initPartner(partnerId, HEAD_PLAYER_TYPE, PLAYER_DEPLOY_BETA);
    }

    //@param playerType see PLAYER_TYPE_IJK_XXX
    @Deprecated
    public void initPartner(long partnerId, int playerType) {
        initPartner(partnerId, playerType, PLAYER_DEPLOY_BETA);
    }

    //@param deployType see PLAYER_DEPLOY_XXX, see PLAYER_TYPE_IJK_XXX
    public void initPartner(long partnerId, int playerType, int deployType) {
        SharedPreferences sharedPreferences = getContext().getApplicationContext().
                getSharedPreferences("ixtavanCloud_video_player", Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("uuid", uuid).apply();
        }
        mPlayerPresenter.initPartner(partnerId, uuid, playerType, deployType);
        mAdPlayerPresenter.initPartner(partnerId);
        mPlayerPresenter.initUAString(getUAString(getContext()));
    }

    public void setUserInfo(String sessionToken) {
        mPlayerPresenter.setUserInfo(sessionToken);
    }

    public void setUserInfo(String sessionToken, int origin) {
        mPlayerPresenter.setUserInfo(sessionToken, origin);
    }



    /****************************************
     * useage2: init once player: choose one method
     ***************************************/
    public void setVideoPath(String localPath) {
        Log.i(TAG, "setVideoPath " + localPath);
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoPath " + localPath);

        if (isPlaying()) {
            pauseVideo();
        }
        stopAllVideoView();
        mCurrentPlayPosition = 0;
        if (localPath.startsWith("/")) {
            try {
                this.videoId = Long.parseLong(localPath.substring(localPath.lastIndexOf("_") + 1, localPath.lastIndexOf(".")));
            } catch (Exception e) {
                this.videoId = 0;
                e.printStackTrace();
            }
        } else {
            this.videoId = 0;
        }
        mPlayerPresenter.initVideoUrl(localPath);
        hasRetryLocalVideoAfterUnEncrypt = false;
        hasRetryLocalVideoWithEv1Suffix = false;
    }

    /**
     * Reloads the same path, then sets again the retry flags that setVideoPath has just cleared,
     * so onError knows which recovery steps are done. setVideoPath resets mCurrentPlayPosition to
     * 0 first, so the retry plays from the start.
     */
    private void retryPlayLocalVideo(boolean hasRetryUnEncrypt, boolean hasRetryV1) {
        setVideoPath(getVideoPath());
        hasRetryLocalVideoAfterUnEncrypt = hasRetryUnEncrypt;
        hasRetryLocalVideoWithEv1Suffix = hasRetryV1;
        playVideo(mCurrentPlayPosition);
    }

    public String getVideoPath() {
        return mPlayerPresenter.getSelectedVideoUrl();
    }

    /**
     * A definition of -1 lets the presenter choose its default.
     */
    public void setVideoId(long videoId, String videoToken) {
        setVideoId(0, videoId, videoToken, -1 );
    }

    public void setVideoId(long videoId,  String videoToken, int definition) {
        setVideoId(0, videoId, videoToken, definition);
    }

    /**be called when videoId or sectionId change**/
    public void setVideoId(long courseItem, long videoItem, String videoToken) {

        setVideoId(courseItem, videoItem, videoToken, -1);
    }

    /**
     * Entry point for online videos. It releases both players, asks the presenter to load the
     * video info (passing the definition only when it is 0 or more), resets the position and the
     * content-type state, and passes the last speed to the presenter. With courseItem above 0 and
     * the play-once method, the head and tail history is cleared so the new course shows its ads
     * again.
     */
    public synchronized void setVideoId(long courseItem, long videoItem, String videoToken, int difinition) {
        Log.i(TAG, "BJPlayerView setVideoId " + courseItem + " " + videoItem);
        BJFileLog.i(BJPlayerView.class, TAG, "BJPlayerView setVideoId " + courseItem + " " + videoItem);
        stopAllVideoView();
        if (difinition >= 0) {
            Log.i(TAG, "setPlayDefinition " + difinition);
            mPlayerPresenter.initVideoSerial(courseItem, videoItem, videoToken, difinition);
        } else {
            mPlayerPresenter.initVideoSerial(courseItem, videoItem, videoToken);
        }

        mCurrentPlayPosition = 0;
        if (courseItem > 0) {
            if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_ONCE) {
                mPlayedVideoContentTypes.clear();
            }
        }
        resetVideoContentTypeStatus();
        showControllers(true);
        if (mICenterView != null) {
            mICenterView.onHide();
        }
        //set rate
        mPlayerPresenter.onSetRate(lastSetVideoRate);
        this.videoId = videoItem;
    }

    /**
     * Releases both players and the stall timer; isAdPrepared is cleared so a later head ad shows
     * loading until a fresh onAdPrepared arrives.
     */
    private void stopAllVideoView() {
        Log.i(TAG, "stopAllVideoView");
        BJFileLog.i(BJPlayerView.class, TAG, "stopAllVideoView");
        unSubscribeTimer();
        mVideoView.releaseAllPlayers();
        isAdPrepared = null;
        mAdVideoView.releaseAllPlayers();
    }

    /***************************************
     * useage3:set presenter
     **************************************/
    public void loadSections(long courseItem) {
        // Asks the presenter to reload the section list, and returns content-type state to formal
        // without touching the played head and tail marks beyond what the play method dictates.
        mPlayerPresenter.reloadSections(courseItem);
        resetVideoContentTypeStatus();
    }

    /**
     * A null list still goes to the presenter but leaves the content-type state untouched.
     */
    public void setCustomSectionList(SectionItem[] sectionList) {
        mPlayerPresenter.setCustomSectionList(sectionList);
        if (sectionList != null) {
            if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_ONCE) {
                mPlayedVideoContentTypes.clear();
            }
            resetVideoContentTypeStatus();
        }
    }

    /**
     * Replaces the default no-op listener; callbacks to it are made without null checks, so null
     * is not accepted here.
     */
    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.mOnPlayerViewListener = listener;
    }

    /**
     * onBind gives the contract this view as its IPlayer, so its buttons can call play, pause,
     * seek and the other methods below.
     */
    public void setBottomPresenter(IPlayerBottomContact.BottomView bottomView) {
        mIBottomView = bottomView;
        mIBottomView.onBind(this);
    }

    public void setTopPresenter(IPlayerTopContact.TopView topView) {
        mITopView = topView;
        mITopView.onBind(this);
    }

    public void setCenterPresenter(IPlayerCenterContact.CenterView centerView) {
        mICenterView = centerView;
        mICenterView.onBind(this);
    }

    /**
     * Null arguments leave the existing binding for that position unchanged.
     */
    public void setPresenter(IPlayerTopContact.TopView top,
                             IPlayerCenterContact.CenterView center, IPlayerBottomContact.BottomView bottom) {
        if (bottom != null) {
            mIBottomView = bottom;
            mIBottomView.onBind(this);
        }
        if (top != null) {
            mITopView = top;
            mITopView.onBind(this);
        }
        if (center != null) {
            mICenterView = center;
            mICenterView.onBind(this);
        }
    }

    public BJVideoView getVideoView() {
        return mVideoView;
    }

    public View getTopView() {
        return mTopView;
    }

    public IPlayerTopContact.TopView getTopViewPresenter() {
        return mITopView;
    }

    public View getBottomView() {
        return mBottomView;
    }

    public IPlayerBottomContact.BottomView getBottomViewPresenter() {
        return mIBottomView;
    }

    public View getCenterView() {
        return mCenterView;
    }

    public IPlayerCenterContact.CenterView getCenterViewPresenter() {
        return mICenterView;
    }


    /**********************************************
     * ijk player messages
     *********************************************/
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        // Passes the current position with the buffer percentage so the presenter can tie
        // buffering to a playback point.
        mPlayerPresenter.onBufferingUpdate(getCurrentPosition(), i);
        if (mIBottomView != null) {
            mIBottomView.onBufferingUpdate(i);
        }
    }

    @Override
    public void onBufferingBlock(IMediaPlayer iMediaPlayer) {
        // Forwards the player's buffering-block event to the presenter; nothing in the view
        // changes.
        mPlayerPresenter.onBufferingBlock();
        Log.d(TAG, "BJPlayerView onBufferingBlock ");
    }

    @Override
    public boolean onCaton(IMediaPlayer iMediaPlayer, String content) {
        Log.d(TAG, "BJPlayerView onCaton ");
        mPlayerPresenter.onCaton(content);
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.i(TAG, "BJPlayerView onCompletion ");
        BJFileLog.i(BJPlayerView.class, TAG, "onCompletion");
        if (mICenterView != null && mICenterView.isDialogShowing() && mICenterView.getStatus() == CenterViewStatus.LOADING) {
            mICenterView.dismissLoading();
        }
        unSubscribeTimer();
        // 0 is VIDEO_CONTENT_TYPE_FORMAL; prepareAsync plays a tail only once it is recorded.
        mPlayedVideoContentTypes.add(0);
        adPlayPosition = 0;
        if (getAdType() == AD_TYPE_IMAGE) {
            if (hasTailAdImage(getVideoItem()) && !mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_TAIL)) {
                isTailPrepared = true;
            }
        }
        if (isTailPrepared != null) {
            tryToPlayTail();
        } else {
            mCurrentPlayPosition = 0;
            isFormalVideoPrepared = false;
            if (mIBottomView != null) {
                mIBottomView.setCurrentPosition(0);
                mIBottomView.setIsPlaying(false);
            }
            mPlayerPresenter.onCompletion();

            // For non-IJK player types completion is always reported; for IJK types only when no
            // error has come since the last onPrepared.
            if (mVideoView.getPlayerType() != PLAYER_TYPE_IJK_SURFACE_VIEW && mVideoView.getPlayerType() != PLAYER_TYPE_IJK_TEXTURE_VIEW) {
                mOnPlayerViewListener.onPlayCompleted(this, mPlayerPresenter.getVideoItem(), mPlayerPresenter.nextSection());
            } else if (shouldCallIJKOnComplete) {
                mOnPlayerViewListener.onPlayCompleted(this, mPlayerPresenter.getVideoItem(), mPlayerPresenter.nextSection());
            }
            isCompleted = true;
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int w, int e) {
        boolean handled = false;
        Log.i(TAG, "BJPlayerView onError w=" + w + ",e=" + e);
        BJFileLog.e(BJPlayerView.class, TAG, "onError w=" + w + ",e=" + e);

        unSubscribeTimer();
        mPlayerPresenter.onError(w, e);
        switch (mVideoView.getPlayerType()) {
            case 0:
                if (w == 3 || w == 16 || w == 17) {
                    if (mPlayerPresenter.switchCDN()) {
                        String newVideoPath = mPlayerPresenter.getSelectedVideoUrl();
                        if (newVideoPath != null) {
                            mVideoView.setVideoPath(newVideoPath);
                            playVideo();
                            return handled;
                        }
                    }
                }
                break;
            case 1:
                if (w == 1 || w == 100 || w == 200 || w == -1004 || w == -1007 || w == -1010 || -110 == w) {
                    if (mPlayerPresenter.switchCDN()) {
                        String newVideoPath = mPlayerPresenter.getSelectedVideoUrl();
                        if (newVideoPath != null) {
                            mVideoView.setVideoPath(newVideoPath);
                            playVideo();
                            return handled;
                        }
                    }
                }
                break;
            case PLAYER_TYPE_IJK_SURFACE_VIEW:
            case PLAYER_TYPE_IJK_TEXTURE_VIEW:
                shouldCallIJKOnComplete = false;
                if (w == -10000 || w == 1 || w == 100 || w == 200 || w == -1004 || w == -1007 || w == -1010
                        || -110 == w) {
                    if (mPlayerPresenter.switchCDN()) {
                        String newVideoPath = mPlayerPresenter.getSelectedVideoUrl();
                        if (newVideoPath != null) {
                            mVideoView.setVideoPath(newVideoPath);
                            playVideo();
                            handled = true;
                            return handled;
                        }
                    }
                }
                break;
            default:
                break;
        }

        //video occur error
        if (mIBottomView != null) {
            mIBottomView.setIsPlaying(false);
        }
        if (w == -10000) {
            // Recovery applies only to an absolute path without a file extension while a step
            // remains. The first failure decrypts the file in place and replays it. A second
            // failure renames it with an .ev1 suffix and replays; for example, /data/v_1 is tried
            // again as /data/v_1.ev1.
            if (isPlayLocalVideo() && isWithoutSuffix(getVideoPath())
                    && (!hasRetryLocalVideoWithEv1Suffix || !hasRetryLocalVideoAfterUnEncrypt)) {
                Log.i(TAG, "BJPlayerView retry invoke");
                BJFileLog.e(BJPlayerView.class, TAG, "retry invoke");
                if (!hasRetryLocalVideoAfterUnEncrypt) {
                    //1.try unEncodeFile
                    Utils.simpleUnEncryptFile(getVideoPath());
                    retryPlayLocalVideo(true, hasRetryLocalVideoWithEv1Suffix);
                    Log.i(TAG, "BJPlayerView retry unEncrypt invoke");
                    BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView retry unEncrypt invoke");
                } else if (!hasRetryLocalVideoWithEv1Suffix) {
                    //2.try appendSuffix
                    Utils.simpleUnEncryptFile(getVideoPath());
                    tryPlayEv1Video(getVideoPath());
                    Log.i(TAG, "BJPlayerView retry ev1 invoke");
                    BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView retry ev1 invoke");
                }
            } else {
                if (mICenterView != null) {
                    mICenterView.showError(500, e);
                }
                showControllers(true);
                mOnPlayerViewListener.onError(this, 500);
            }
        }

        // Runs for every error that did not switch CDN, so the next attempt starts from the first
        // CDN.
        mPlayerPresenter.resetCdnIndex();

        // A failing ad is reported as finished but unsuccessful, so the ad listener moves on to
        // the formal video or to completion.
        if (isPlayingAd) {
            mAdPlayListener.onAdPlayFinish(mCurrentVideoContentType, true);
        }
        return handled;
    }

    /**
     * Snapshots taken in playVideo; onPrepared uses them to log how many bytes arrived and how
     * long preparation took.
     */
    private long beforePlayRXBytes = 0;
    private long beforePlayTs = 0;

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        shouldCallIJKOnComplete = true;
        BJLog.i(TAG, "onPrepared");
        BJFileLog.i(BJPlayerView.class, TAG, "onPrepared");
        if (mVideoView.getMediaPlayer() == null) {
            return;
        }
        try {
            int ijkState = mVideoView.getMediaPlayer().getPlayState();
            if (ijkState == 0 || ijkState == 1) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // getTotalRxBytes returns 0 when traffic stats are unsupported; both snapshots are then 0
        // and the log reports 0 KB.
        double timeSeconds = (System.currentTimeMillis() - beforePlayTs) / 1000.0d;
        double data = (getTotalRxBytes() - beforePlayRXBytes) / 1024.0d;
        try {
            String printMsg = String.format("Prepared data=%.2fKB, timeSeconds=%.2fs, net speed %.2fKB/s", data, timeSeconds, (data / timeSeconds));

            BJLog.i(TAG, printMsg);
            BJFileLog.i(BJPlayerView.class, TAG, printMsg);
        } catch (Exception e) {
            BJLog.e(TAG, "print prepared speed log error");
            BJFileLog.e(BJPlayerView.class, TAG, "print prepared speed fileLogger error");
        }
        resetVideoRate();
        isFormalVideoPrepared = true;
        mPlayerPresenter.onPrepared();
        mPlayerPresenter.onUpdateDuration((int) iMediaPlayer.getDuration());
        if (mIBottomView != null) {
            mIBottomView.setDuration((int) iMediaPlayer.getDuration());
        }
        mOnPlayerViewListener.onVideoPrepared(this);
        if (mICenterView != null) {
            // Loading stays up while an ad is in front or a resume seek is pending; the ad
            // listener or the seek handling dismisses it later.
            if (!isPlayingAd && !isSeeking) {
                mICenterView.dismissLoading();
            }
        }
        if (isPlayingAd) {
            if (getAdType() == AD_TYPE_IMAGE && mICenterView != null) {
                mICenterView.dismissLoading();
            }
        }

        videoDuration = (int) iMediaPlayer.getDuration();
        if (memoryPlayHelper.isEnable()) {
            recordItem = new PlayRecordItem(videoId, 0, (int) iMediaPlayer.getDuration());
            memoryPlayHelper.add(recordItem);
        }

    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        isSeekComplement = true;
        isSeeking = false;
        int netType = NetUtils.getNetworkType(getContext());
        BJLog.i(TAG, "BJPlayerView onSeekComplete netType=" + netType);
        BJFileLog.d(BJPlayerView.class, TAG, "BJPlayerView onSeekComplete netType=" + netType);

        boolean isPlayLocalVideo = mPlayerPresenter.isPlayLocalVideo();

        if (isEnableNetWatcher && !isPlayLocalVideo &&
                (netType == 2 || (netType >= 4 && netType <= 6))) {
            pauseVideo();
            if (mICenterView != null) {
                mICenterView.showWarning(getContext().getString(R.string.bjplayer_play_no_wifi));
            }
            showControllers(true);
        } else if (!isPlayLocalVideo && netType <= 1) {
            pause();
            if (mICenterView != null) {
                mICenterView.showError(-1, getContext().getString(R.string.bjplayer_video_player_error_no_network));
            }
            onError(mVideoView.getMediaPlayer(), -1, 0);
        } else {
            if (!mVideoView.isPlaying()) {
                if (mIBottomView != null) {
                    int position = mVideoView.getCurrentPosition();
                    if (position > 0) {
                        mIBottomView.setCurrentPosition(position);
                    }
                }
            }
            if (!mVideoView.isPlaying()) {
                if (mICenterView != null) {
                    // Deferred by 600 ms; the runnable dereferences mICenterView without another
                    // check, relying on the non-null test made here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mICenterView.dismissLoading();
                        }
                    }, 600);
                }
            }
            mOnPlayerViewListener.onSeekComplete(this, getCurrentPosition());
        }
        updatePlayRecord();
    }

    @Override
    public void onUpdatePlayPosition(IMediaPlayer iMediaPlayer, long position) {

        if (isPlaying()) {
            int currPosition = (int) (position / 1000);
            if (currPosition != lastUpdatePosition) {
                lastUpdatePosition = currPosition;
                mCurrentPlayPosition = currPosition;

                boolean isAutoPlay = iMediaPlayer instanceof IJKMediaPlayer || iMediaPlayer.isPlaying();

                if (mCurrentVideoContentType != VIDEO_CONTENT_TYPE_FORMAL || !isAutoPlay) {
                    BJLog.w(TAG, "not play formal video, but found onUpdatePlayPosition " + position);
                    return;
                }

                // Only video ads are preloaded; image tails are prepared in onCompletion instead.
                if (!checkedTailLoad) {
                    if (position >= 0 && getAdType() == AD_TYPE_VIDEO) {
                        BJLog.w(TAG, "onUpdatePlayPosition prepareTailVideo");
                        prepareTailVideo();
                    }
                }
                mPlayerPresenter.onUpdatePlayPosition(mCurrentPlayPosition);


                //Caton for caton & onSeekComplement
                unSubscribeTimer();
                if (!isSeekComplement) {
                    observableOfTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActionSubscriber<Long>() {
                                @Override
                                public void call(Long time) {
                                    mPlayerPresenter.onIjkCaton();
                                    Log.i(TAG, "caton");
                                    BJFileLog.w(BJPlayerView.class, TAG, "caton currentPos=" + mCurrentPlayPosition);
                                    if (isPlaying())
                                        if (mICenterView != null) {
                                            mICenterView.showLoading(getContext().getString(R.string.video_data_loading));
                                            isCaton = true;
                                        }
                                    mOnPlayerViewListener.onCaton(BJPlayerView.this);
                                }
                            });
                }
                if (mIBottomView != null) {
                    mIBottomView.setCurrentPosition(mCurrentPlayPosition);
                }
                // Outer position callbacks are held back during a seek and until the post-seek
                // update below reports the new position.
                if (!isSeeking && !isSeekComplement) {
                    mOnPlayerViewListener.onUpdatePosition(this, mCurrentPlayPosition);
                    BJLog.w(TAG, "onUpdatePlayPosition " + position);
                }
                // Skips second 0 and saves on multiples of the save interval; with an interval of
                // 10 the record is written at 10, 20 and 30 s.
                if (memoryPlayHelper.isEnable() && recordItem != null
                        && currPosition != 0 && currPosition % memoryPlayHelper.getSaveInterval() == 0) {
                    recordItem.pos = currPosition;
                    memoryPlayHelper.update(recordItem);
                }
            }

            // isSeekComplement is cleared here, so this dismissal and callback happen once per
            // completed seek.
            if (isSeekComplement && position != seekPosition * 1000) {
                if (mICenterView != null) {
                    mICenterView.dismissLoading();
                }
                isSeekComplement = false;
                mOnPlayerViewListener.onUpdatePosition(this, mCurrentPlayPosition);
                BJLog.w(TAG, "seekComplement onUpdatePlayPosition " + position);
            }

            // Dismisses loading when a stall had shown it, or when the center view is in any
            // status other than LOADING or NONE.
            if (mICenterView != null) {
                if (isCaton || (mICenterView.getStatus() != CenterViewStatus.LOADING && mICenterView.getStatus() != CenterViewStatus.NONE)) {
                    mICenterView.dismissLoading();
                }
            }

            isCaton = false;
            BJFileLog.updatePosition(mCurrentPlayPosition);
        }
    }

    /**
     * May be called repeatedly: it cancels the stall timer only if still pending and always drops
     * the reference.
     */
    private void unSubscribeTimer() {
        if (observableOfTimer != null && !observableOfTimer.isUnsubscribed()) {
            observableOfTimer.unsubscribe();
        }
        observableOfTimer = null;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

    }

    @Override
    public void onWillPlay(IMediaPlayer iMediaPlayer) {
        BJLog.w(TAG, "BJPlayerView onWillPlay");
        BJFileLog.i(BJPlayerView.class, TAG, "onWillPlay");
        if (isInBackground || hasCalledPause) {
            BJLog.w(TAG, "BJPlayerView onWillPlay isPauseWhenPlayerNotReady=" + hasCalledPause);
            mVideoView.pause();
            if (mIBottomView != null) {
                mIBottomView.setIsPlaying(false);
            }
            showControllers(true);
            return;
        }
        if (mIBottomView != null) {
            mIBottomView.setIsPlaying(true);
        }
        showControllers(false);

        int netType = NetUtils.getNetworkType(getContext());
        mPlayerPresenter.onPlay(netType, mCurrentPlayPosition);
    }

    /**
     * Applied on every onPrepared, because a freshly prepared player starts at its own default
     * speed.
     */
    private void resetVideoRate() {
        mVideoView.setVideoRate(mPlayerPresenter.getVideoRate());
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        switch (i) {
            case 701:
                mPlayerPresenter.ijkBufferStart();
                break;
            case 702:
                mPlayerPresenter.ijkBufferEnd();
                break;
        }
        return false;
    }

    /******************************************
     * user play
     *************************************/
    public void playVideo(boolean isUserPlay) {
        beforePlayRXBytes = getTotalRxBytes();
        beforePlayTs = System.currentTimeMillis();

        isSeeking = false;
        hasCalledPause = false;
        BJLog.w(TAG, "BJPlayerView playVideo");

        BJFileLog.start(getContext());
        BJFileLog.i(BJPlayerView.class, TAG, "playVideo");
        int netType = NetUtils.getNetworkType(getContext());
        boolean isPlayLocalVideo = mPlayerPresenter.isPlayLocalVideo();
        if (isUserPlay && isEnableNetWatcher && !isPlayLocalVideo
                && (netType == 2 || (netType >= 4 && netType <= 6))) {
            if (mICenterView != null) {
                mICenterView.showWarning(getContext().getString(R.string.bjplayer_play_no_wifi));
            }
            mOnPlayerViewListener.onError(this, -2);
        } else if (!isPlayLocalVideo && netType <= 1) {
            if (mICenterView != null) {
                mICenterView.showError(-1, getContext().getString(R.string.bjplayer_video_player_error_no_network));
            }
            mOnPlayerViewListener.onError(this, -1);
        } else {
            mPlayerPresenter.playVideo();
            showControllers(false);
            mOnPlayerViewListener.onPlay(this);
        }
    }

    @Override
    public synchronized void playVideo() {
        playVideo(true);
    }

    /**
     * 播放指定播放位置
     */
    @Override
    public synchronized void playVideo(int position) {
        mCurrentPlayPosition = (position < 0) ? 0 : position;
        playVideo(true);
    }

    @Override
    public void pauseVideo() {
        pause();
        updatePlayRecord();
    }

    @Override
    public void switchOrientation() {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (mVideoOrientation == VIDEO_ORIENTATION_PORTRAIT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (isForbidConfiguration()) {
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mVideoOrientation == VIDEO_ORIENTATION_LANDSCAPE) {
                return;
            }
            mVideoOrientation = VIDEO_ORIENTATION_LANDSCAPE;
        } else {
            if (mVideoOrientation == VIDEO_ORIENTATION_PORTRAIT) {
                return;
            }
            mVideoOrientation = VIDEO_ORIENTATION_PORTRAIT;
        }
        doOnConfigurationChanged();

        if (mIBottomView != null) {
            mIBottomView.setOrientation(mVideoOrientation);
        }
        if (mITopView != null) {
            mITopView.setOrientation(mVideoOrientation);
        }
        if (mICenterView != null) {
            mICenterView.setOrientation(mVideoOrientation);
        }
        if (ivWatermark != null) {
            removeView(ivWatermark);
        }
        if (needShowWaterMark()) {
            showWaterMark(getVideoItem().waterMark);
        }
    }

    /**
     * Landscape fills the parent and tells the measure helper it is full screen; portrait keeps
     * full width and restores fixedHeight.
     */
    private void doOnConfigurationChanged() {
        if (mVideoOrientation == VIDEO_ORIENTATION_LANDSCAPE) {
            mVideoView.getMeasureHelper().setFullScreen(true);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        } else {
            mVideoView.getMeasureHelper().setFullScreen(false);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = fixedHeight;
            setLayoutParams(lp);
        }
    }

    @Override
    public void seekVideo(final int onFinishSeekPos) {
        //fix sdk to fast seek problem
        if (System.currentTimeMillis() - lastSeekTimestamp > 500) {
            lastSeekTimestamp = System.currentTimeMillis();
        } else {
            return;
        }
        if (mVideoView.getMediaPlayer() == null || isAdViewShowing || (!mVideoView.isPlaying() && isPausedFormalVideoOnPause)) {
            return;
        }

        BJLog.w(TAG, "BJPlayerView seekVideo " + onFinishSeekPos);
        BJFileLog.i(BJPlayerView.class, TAG, "seekVideo " + onFinishSeekPos);
        mPlayerPresenter.onSeekTo(onFinishSeekPos, mVideoView.getCurrentPosition());
        mVideoView.seekTo(onFinishSeekPos);

        if (mICenterView != null) {
            mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
        }
        seekPosition = onFinishSeekPos;
        isSeeking = true;
    }

    @Override
    public boolean hasNext() {
        return mPlayerPresenter.nextSection() != null;
    }

    @Override
    public boolean isPlaying() {
        if (isPlayingOrPreparing(mVideoView) || isPlayingOrPreparing(mAdVideoView)) {
            return true;
        }
        return false;
    }

    /**
     * Play states 1 and 2 count only when the view has auto-play on; state 8 always counts; no
     * player counts as not playing.
     */
    private boolean isPlayingOrPreparing(BJVideoView videoView) {
        if (videoView.getMediaPlayer() == null) {
            return false;
        }

        boolean playing =
                (videoView.getMediaPlayer().getPlayState() == 1 && videoView.getAutoPlay())
                        || (videoView.getMediaPlayer().getPlayState() == 2 && videoView.getAutoPlay())
                        || (videoView.getMediaPlayer().getPlayState() == 8);

        return playing;
    }

    @Override
    public int getOrientation() {
        return mVideoOrientation;
    }

    @Override
    public void prepareAsync() {
        if (!isEnableNetWatcher) {
            unregisterNetReceiver();
        } else {
            registerNetReceiver();
        }
        String formalVideoPath = mPlayerPresenter.getSelectedVideoUrl();
        if (TextUtils.isEmpty(formalVideoPath)) {
            BJLog.e(TAG, "prepareAsync found empty url");
            BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync found empty url");
            onError(null, 3, 2);
            return;
        }

        VideoItem videoItem = mPlayerPresenter.getVideoItem();

        // needShowWaterMark returns true only for a non-null video item, so videoItem is set
        // whenever this branch reads its watermark.
        if (!isWaterMarkInited && needShowWaterMark()) {
            showWaterMark(videoItem.waterMark);
        }
        // The head ad is skipped when there is no video item, the head is already recorded as
        // played, or the item has no head content of the current adType.
        if (videoItem == null
                || (mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_HEAD))
                || !((getAdType() == AD_TYPE_VIDEO && hasStartVideo(videoItem)) || (getAdType() == AD_TYPE_IMAGE && hasFrontAdImage(videoItem)))) {
            if ((mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_FORMAL))
                    && mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL
                    && ((getAdType() == AD_TYPE_VIDEO && hasEndVideo(videoItem)) || (getAdType() == AD_TYPE_IMAGE && hasTailAdImage(videoItem)))) {
                if (getAdType() == AD_TYPE_VIDEO && hasEndVideo(videoItem)) {
                    BJLog.i(TAG, "prepareAsync:set startEndVideo");
                    BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync:set startEndVideo");
                    // A tail that is already playing is left alone instead of being loaded a
                    // second time.
                    if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL && mAdVideoView.isPlaying()) {
                        return;
                    }
                    isPlayingAd = true;
                    switchToAdView();
                    mAdVideoView.setPlayerType(TAIL_PLAYER_TYPE);
                    mAdPlayerPresenter.loadAdVideo(mPlayerPresenter.getVideoItem().endVideo, true,
                            getContext(), VIDEO_CONTENT_TYPE_TAIL, adPlayPosition);
                } else if (getAdType() == AD_TYPE_IMAGE && hasTailAdImage(videoItem)) {

                }
            } else {
                BJLog.i(TAG, "prepareAsync:set formalVideo pos=" + mCurrentPlayPosition);
                BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync:set formalVideo pos=" + mCurrentPlayPosition);
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                isPlayingAd = false;
                switchToVideoView();
                mVideoView.setVideoPath(formalVideoPath);
                mVideoView.play(mCurrentPlayPosition);
                if (mICenterView != null) {
                    mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
                }
            }
        } else {
            if (getAdType() == AD_TYPE_VIDEO && hasStartVideo(videoItem)) {
                BJLog.i(TAG, "prepareAsync:set startStartVideo");
                BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync:set startStartVideo");
                if (mAdVideoView != null && !mAdVideoView.isPlaying()) {
                    mCurrentVideoContentType = VIDEO_CONTENT_TYPE_HEAD;
                    isPlayingAd = true;
                    switchToAdView();
                    mAdVideoView.setPlayerType(TAIL_PLAYER_TYPE);
                    mAdPlayerPresenter.loadAdVideo(mPlayerPresenter.getVideoItem().startVideo, true,
                            getContext(), VIDEO_CONTENT_TYPE_HEAD, adPlayPosition);
                    // Loading is shown until onAdPrepared marks the head ad ready.
                    if (mICenterView != null && (isAdPrepared == null || !isAdPrepared)) {
                        mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
                    }
                    hideControllers(true);

                } else {
                    //if occur this condition, must be incorrect control
                    BJLog.i(TAG, "prepareAsync:set startVideo but ad is playing");
                }
            } else if (getAdType() == AD_TYPE_IMAGE && hasFrontAdImage(videoItem)) {
                // An image head ad only needs the overlay; AdImageView's load callbacks continue
                // from there.
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_HEAD;
                switchToAdView();
            }
            // The formal URL is set while the head ad runs but not played, so the ad-finish
            // handlers can start it at once.
            isFormalVideoPrepared = false;
            mVideoView.setVideoPath(formalVideoPath);
        }
        isCompleted = false;
    }

    /**
     * Neither checks the item for null; the callers in prepareAsync test the item or adType before
     * reaching them.
     */
    private boolean hasStartVideo(VideoItem videoItem) {
        return !TextUtils.isEmpty(videoItem.startVideo);
    }

    private boolean hasEndVideo(VideoItem videoItem) {
        return !TextUtils.isEmpty(videoItem.endVideo);
    }

    /**
     * Only the first entry of ad.start or ad.end counts, and it must have a non-empty imageUrl.
     */
    private boolean hasFrontAdImage(VideoItem videoItem) {
        return videoItem != null && videoItem.ad != null && videoItem.ad.start != null
                && videoItem.ad.start.length != 0 && videoItem.ad.start[0] != null
                && !TextUtils.isEmpty(videoItem.ad.start[0].imageUrl);
    }

    private boolean hasTailAdImage(VideoItem videoItem) {
        return videoItem != null && videoItem.ad != null && videoItem.ad.end != null
                && videoItem.ad.end.length != 0 && videoItem.ad.end[0] != null
                && !TextUtils.isEmpty(videoItem.ad.end[0].imageUrl);
    }

    @Override
    public void start() {
        BJLog.i(TAG, "start");
        BJFileLog.i(BJPlayerView.class, TAG, "start");

        if (!controlAdStateIfNeed(START_COMMAND)) {
            // Because hasCalledPause is cleared only by playVideo, start does nothing after pause
            // until playVideo runs.
            if (mVideoView.getMediaPlayer() != null && !hasCalledPause) {
                BJLog.i(TAG, "start mVideoView.start()");
                BJFileLog.i(BJPlayerView.class, TAG, "start mVideoView.start()");
                int netType = NetUtils.getNetworkType(getContext());
                boolean isPlayLocalVideo = mPlayerPresenter.isPlayLocalVideo();
                BJLog.i(TAG, "start netType=" + netType + ", specificNetType=" + NetUtils.getSpecificNet(getContext()));
                if (!isPlayLocalVideo && netType <= 1) {
                    pause();
                    if (mICenterView != null) {
                        mICenterView.showError(-1, getContext().getString(R.string.bjplayer_video_player_error_no_network));
                    }
                    onError(mVideoView.getMediaPlayer(), -1, 0);
                } else {
                    isPlayingAd = false;
                    switchToVideoView();
                    mVideoView.start();
                    if (mIBottomView != null) {
                        mIBottomView.setIsPlaying(true);
                    }
                    mPlayerPresenter.onPlay(netType, mCurrentPlayPosition);
                }
            }
        }
    }

    @Override
    public void pause() {
        BJLog.i(TAG, "pause");
        BJFileLog.i(BJPlayerView.class, TAG, "pause");
        unSubscribeTimer();
        if (controlAdStateIfNeed(NONE_COMMAND)) {
            BJLog.i(TAG, "pause ad");
            BJFileLog.i(BJPlayerView.class, TAG, "pause ad");
        } else {
            hasCalledPause = true;
            mVideoView.pause();
            mPlayerPresenter.onPause();
            if (mIBottomView != null) {
                mIBottomView.setIsPlaying(false);
            }
            mOnPlayerViewListener.onPause(this);

            if (mICenterView != null && mICenterView.getStatus() == CenterViewStatus.LOADING) {
                mICenterView.dismissLoading();
            }

            updatePlayRecord();
        }
    }

    @Override
    public void onVideoLoading() {
        if (mICenterView != null) {
            mICenterView.showLoading(getContext().getString(R.string.bjplayer_video_info_init));
        }
    }

    @Override
    public void onVideoLoaded(HttpException e) {
        if (e == null) {
            if (this.mPlayerPresenter.getVideoItem() != null) {
                videoId = this.mPlayerPresenter.getVideoItem().videoId;
                if (mCurrentPlayPosition == 0 && memoryPlayHelper.isEnable()) {
                    PlayRecordItem savedRecord = memoryPlayHelper.get(new PlayRecordItem(videoId, 0, 0));
                    if (savedRecord != null && savedRecord.pos > 0) {
                        BJLog.i(TAG, "BJPlayerView playVideo memoryPlay mCurrentPlayPosition=" + savedRecord.pos);
                        BJFileLog.d(BJPlayerView.class, TAG, "BJPlayerView playVideo memoryPlay mCurrentPlayPosition=" + savedRecord.pos);
                        this.mCurrentPlayPosition = savedRecord.pos;
                    }
                }

                if (mCurrentPlayPosition > 0) {
                    seekPosition = mCurrentPlayPosition;
                    isSeeking = true;
                }
                if (playAudioFirst && !TextUtils.isEmpty(mPlayerPresenter.getVideoItem().audioUrl)) {
                    setVideoDefinition(VIDEO_DEFINITION_AUDIO);
                    BJFileLog.d(BJPlayerView.class, TAG, "playAudioFirst");
                }
                if (mITopView != null) {
                    mITopView.setTitle(mPlayerPresenter.getVideoItem().videoInfo.title);
                }
            }
            if (mICenterView != null) {
                mICenterView.onVideoInfoLoaded(mPlayerPresenter.getVideoItem());
            }
            updateAudioCoverStatus();
            mPlayerPresenter.playVideo();
            retryCount = 0;
        } else {
            if (mICenterView != null) {
                String message = e.getMessage();
                int code = e.getCode();
                BJFileLog.d(BJPlayerView.class, TAG, "onVideoLoaded exception code=" + code + ", message=" + message);
                // Codes below 1000 other than CODE_SHOW_MESSAGE are replaced by the generic
                // load-failed text; higher codes keep the server message.
                if (code < 1000 && code != ErrorCodes.CODE_SHOW_MESSAGE) {
                    message = getContext().getString(R.string.bjplayer_video_info_init_failed);
                }
                mICenterView.showError(code, message);
                //5101 5102 5103, limited to max retry 5 times
                if (code >= 5101 && code <= 5103 && retryCount < 5) {
                    String validVideoToken = mOnPlayerViewListener.getVideoTokenWhenInvalid();
                    if (!TextUtils.isEmpty(validVideoToken)) {
                        mPlayerPresenter.reStartPlayVideo(validVideoToken);
                    }
                    retryCount++;
                }
            }
        }
        mOnPlayerViewListener.onVideoInfoInitialized(this, e);
    }

    /**
     * Registers at most one receiver; unregisterNetReceiver drops it, so the pair can be called
     * repeatedly.
     */
    private void registerNetReceiver() {
        if (netChangeReceiver == null) {
            IntentFilter netChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            getContext().registerReceiver(netChangeReceiver, netChangeFilter);
        }
    }

    private void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (mVideoOrientation == VIDEO_ORIENTATION_LANDSCAPE) {
            switchOrientation();
            handled = true;
        }
        return handled;
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void setEnableNetWatcher(boolean enable) {
        this.isEnableNetWatcher = enable;
    }

    @Override
    public void setVideoDefinition(int videoDefinition) {
        BJLog.i(TAG, "setVideoDefinition " + videoDefinition);
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoDefinition " + videoDefinition);
        mPlayerPresenter.setVideoDefinition(videoDefinition);
        if (mPlayerPresenter.getVideoItem() != null) {
            mVideoView.setVideoPath(mPlayerPresenter.getSelectedVideoUrl());

            updateAudioCoverStatus();

            boolean temp = hasCalledPause;

            playVideo();
            hasCalledPause = temp;
            mOnPlayerViewListener.onVideoDefinition(this, videoDefinition);
        }
    }

    @Override
    @Deprecated
    public void setVideoRate(int rate) {
        BJLog.i(TAG, "Deprecated setVideoRate " + rate + ", c=" + mPlayerPresenter.getVideoRate());
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoRate " + rate + ", c=" + mPlayerPresenter.getVideoRate());
        if (mPlayerPresenter.getVideoRate() * 10 != rate) {
            lastSetVideoRate = rate / 10.0f;

            float rateInFloat = 1.0f;
            switch (rate) {
                case VIDEO_RATE_1_X:
                    rateInFloat = 1.0f;
                    break;
                case VIDEO_RATE_1_1_X:
                    rateInFloat = 1.1f;
                    break;
                case VIDEO_RATE_1_2_X:
                    rateInFloat = 1.2f;
                    break;
                case VIDEO_RATE_1_5_X:
                    rateInFloat = 1.5f;
                    break;
                case VIDEO_RATE_1_8_X:
                    rateInFloat = 1.8f;
                    break;
                case VIDEO_RATE_2_X:
                    rateInFloat = 2.0f;
                    break;
            }
            mVideoView.setVideoRate(rateInFloat);
            mPlayerPresenter.onSetRate(rate / 10.0f);
            mOnPlayerViewListener.onSpeedUp(this, rateInFloat);
        }
    }

    @Override
    public void setVideoRate(float rate) {
        BJLog.i(TAG, "setVideoRate " + rate + ", c=" + mPlayerPresenter.getVideoRate());
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoRate " + rate + ", c=" + mPlayerPresenter.getVideoRate());
        if (rate < 0.5 || rate > 2.0) {
            return;
        }

        if (mPlayerPresenter.getVideoRate() != rate) {
            lastSetVideoRate = rate;
            mVideoView.setVideoRate(rate);
            mPlayerPresenter.onSetRate(rate);
            mOnPlayerViewListener.onSpeedUp(this, rate);
        }
    }

    @Override
    @Deprecated
    public int getVideoRate() {
        return (int) (mPlayerPresenter.getVideoRate() * 10);
    }

    @Override
    public float getVideoRateInFloat() {
        return mPlayerPresenter.getVideoRate();
    }

    @Override
    public int getVideoDefinition() {
        return mPlayerPresenter.getVideoDefinition();
    }

    @Override
    public VideoItem getVideoItem() {
        return mPlayerPresenter.getVideoItem();
    }

    @Override
    public void onPlaySection(int position) {
        if (mPlayerPresenter.getVideoItem() == null) {
            return;
        }
        VideoItem vi = mPlayerPresenter.getVideoItem();
        if (vi.sectionList != null && vi.sectionList.length != 0 && position >= 0 && position < vi.sectionList.length) {
            SectionItem sectionItem = vi.sectionList[position];
            if (sectionItem.videoId != vi.videoId) {
                mOnPlayerViewListener.onPlayCompleted(this, vi, sectionItem);
            }
        }
    }

    @Override
    public void ijkInternalError() {
        if (videoDuration - mCurrentPlayPosition <= 5) {
            mCurrentPlayPosition = 0;
        }
        mPlayerPresenter.reStartPlayVideo("");
    }

    @Override
    public void hideTopAndBottom() {
        mTopView.setVisibility(GONE);
        mBottomView.setVisibility(GONE);
        mHandler.removeMessages(PlayerHandler.MESSAGE_HIDE_CONTROLL);
    }

    @Override
    public void showTopAndBottom() {
        if (!isPlayingAd) {
            mTopView.setVisibility(VISIBLE);
            mBottomView.setVisibility(VISIBLE);
            showControllers(!isPlaying());
        }
    }

    @Override
    public boolean isPlayLocalVideo() {
        return mPlayerPresenter.isPlayLocalVideo();
    }

    /**
     * Takes effect at the next resetVideoContentTypeStatus, run by setVideoId, loadSections and
     * setCustomSectionList.
     */
    public void setHeadTailPlayMethod(int methodType) {
        this.mHeadTailPlayMethod = methodType;
    }

    /**
     * Returns to formal content at the start of a new video or section list. NONE marks head and
     * tail as played so they never show; ONCE keeps their marks so ads already shown stay skipped;
     * EVERY clears everything. It also restores auto-play, clears the ad flags and the tail
     * preload, and removes the watermark and the ad overlay.
     */
    private void resetVideoContentTypeStatus() {
        mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
        if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_NONE) {
            mPlayedVideoContentTypes.remove(VIDEO_CONTENT_TYPE_FORMAL);
            mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_HEAD);
            mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
        } else if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_ONCE) {

            mPlayedVideoContentTypes.remove(VIDEO_CONTENT_TYPE_FORMAL);
        } else if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_EVERY) {
            mPlayedVideoContentTypes.clear();
        }
        mVideoView.setAutoPlay(mOriginAutoPlayConfig);
        isFormalVideoPrepared = false;
        checkedTailLoad = false;

        adPlayPosition = 0;
        isAdPrepared = null;
        isTailPrepared = null;
        if (ivWatermark != null) {
            removeView(ivWatermark);
        }
        isWaterMarkInited = false;
        resetAdImageStatus();
        isPausedFormalVideoOnPause = false;
    }

    /**
     * Under HEAD_TAIL_PLAY_NONE isAdViewShowing is left as it is; in every case the ad presenter
     * and overlay are discarded and the ad player is removed from the layout.
     */
    private void resetAdImageStatus() {
        if (mHeadTailPlayMethod != HEAD_TAIL_PLAY_NONE) {
            isAdViewShowing = false;
        }
        if (adImagePresenter != null) {
            adImagePresenter.resetAd();
            adImagePresenter = null;
        }
        if (adMaskViewLayout != null) {
            removeView(adMaskViewLayout);
            adMaskViewLayout = null;
        }
        removeView(mAdVideoView);
    }

    /****************************************************
     * Player View UI
     ***************************************************/

    /**
     * 横向手势是播放进度，需要仔细看代码逻辑
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isFirstScroll;
        private boolean isHorizontalScroll;
        private boolean isRightHalf;

        @Override
        public boolean onDown(MotionEvent e) {
            isFirstScroll = true;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (playerTapListener != null) {
                playerTapListener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!isPlayingAd) {
                if (mControllIsShowing) {
                    hideControllers(true);
                } else {
                    showControllers(true);
                }
                if (playerTapListener != null) {
                    playerTapListener.onSingleTapUp(e);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float mOldX = e1.getX(), mOldY = e1.getY();
            float mOffsetY = mOldY - e2.getY();
            float mOffsetX = mOldX - e2.getX();
            if (isFirstScroll) {
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                isRightHalf = mOldX > mVideoView.getWidth() * 0.5f;
                if (enableVolumeCtrl && !enableBrightnessCtrl) {
                    isRightHalf = true;
                } else if (!enableVolumeCtrl && enableBrightnessCtrl) {
                    isRightHalf = false;
                }
                isFirstScroll = false;
            }
            if (isHorizontalScroll) { // 横向的距离变化大则调整进度，纵向的变化大则调整音量
                if (!isPlayingAd && !isAdViewShowing) {//不是广告状态才能调进度
                    if (enableSeekCtrl)
                        onProgressSlide(-mOffsetX / mVideoView.getWidth());
                }
            } else {
                if (mICenterView != null) {
                    mICenterView.onHide();
                }
                float percent = mOffsetY / mVideoView.getHeight();
                if (isRightHalf) {
                    // 音量
                    if (enableVolumeCtrl)
                        onVolumeSlide(percent);
                } else {
                    // 亮度
                    if (enableBrightnessCtrl)
                        onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * 隐藏控制bar
     *
     * @param onlyControllers true时总是隐藏；false时仅在中间视图未处理返回操作时隐藏
     */
    private void hideControllers(boolean onlyControllers) {
        // The center view's onBackTouch is evaluated before onlyControllers, so it still runs when
        // a center view is bound even when the result is ignored.
        if (mICenterView == null || !mICenterView.onBackTouch() || onlyControllers) {
            mTopView.setVisibility(GONE);
            mBottomView.setVisibility(GONE);

            if (mICenterView != null) {
                mICenterView.onHide();
            }

            mControllIsShowing = false;
            mHandler.removeMessages(PlayerHandler.MESSAGE_HIDE_CONTROLL);
        }
    }

    /**
     * 显示控制bar
     * isStopMode 为ture的时候，bar不会自动消失
     */
    private void showControllers(boolean isStopMode) {
        // Ignored during an ad. A stop-mode show stays up; otherwise a hide is scheduled 5 s
        // later.
        if (!isPlayingAd) {
            mTopView.setVisibility(VISIBLE);
            mBottomView.setVisibility(VISIBLE);

            if (mICenterView != null) {
                mICenterView.onShow();
            }

            mControllIsShowing = true;
            mHandler.removeMessages(PlayerHandler.MESSAGE_HIDE_CONTROLL);
            if (!isStopMode) {
                mHandler.delayHideControllers();
            }
        }
    }

    /**
     * Holds the view through a weak reference so queued messages do not keep it alive; messages
     * arriving after it is gone are dropped.
     */
    private static class PlayerHandler extends Handler {
        private static final int MESSAGE_SHOW_PROGRESS = 0;
        private static final int MESSAGE_HIDE_CONTROLL = 1;

        private WeakReference<BJPlayerView> viewRef;

        private PlayerHandler(BJPlayerView view) {
            viewRef = new WeakReference<BJPlayerView>(view);
        }

        /**
         * arg1 holds the target truncated to int, and negative targets are skipped when handled.
         */
        protected void sendSeekMessage(long newPosition) {
            Message msg = obtainMessage();
            msg.what = MESSAGE_SHOW_PROGRESS;
            msg.arg1 = (int) newPosition;
            sendMessage(msg);
        }

        /**
         * Each call removes the pending hide, so the 5 s countdown restarts from the latest call.
         */
        protected void delayHideControllers() {
            removeMessages(MESSAGE_HIDE_CONTROLL);
            sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROLL, 5000);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() != null) {
                switch (msg.what) {
                    case MESSAGE_SHOW_PROGRESS:
                        if (msg.arg1 >= 0) {
                            viewRef.get().seekVideo(msg.arg1);
                        }
                        viewRef.get().mProgressSlideNewPosition = -1;
                        break;
                    case MESSAGE_HIDE_CONTROLL:
                        viewRef.get().mControllIsShowing = false;
                        viewRef.get().hideControllers(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 拖动进度
    private void onProgressSlide(float percent) {
        long position = getCurrentPosition();
        long duration = getDuration() + 1;

        long deltaMax = Math.min(100, duration - position);
        long delta = (long) (deltaMax * percent);

        mProgressSlideNewPosition = delta + position;
        if (mProgressSlideNewPosition > duration) {
            mProgressSlideNewPosition = duration;
        } else if (mProgressSlideNewPosition <= 0) {
            delta = -position;
            mProgressSlideNewPosition = 0;
        }
        int showDelta = (int) delta;
        if (showDelta != 0 && mICenterView != null) {
            mICenterView.showProgressSlide(showDelta);
        }
    }

    // 设置亮度
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            else if (brightness < 0.01f)
                brightness = 0.01f;

        }
        WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        int showPercent = (int) (lpa.screenBrightness * 100);
        if (mICenterView != null) {
            mICenterView.showBrightnessSlide(showPercent);
        }
        ((Activity) getContext()).getWindow().setAttributes(lpa);
    }

    /**
     * 最大声音
     */
    private int mMaxVolume = 0;
    /**
     * 当前声音
     */
    private int mVolume = -1;
    /**
     * 当前亮度
     */
    private float brightness = -1;

    /**
     * Reads the music-stream volume once per gesture and adds the scaled drag, clamped to 0..max.
     * With max 15, base 5 and percent 0.2: (int)3.0 + 5 gives 8.
     */
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            // 得到当前音量
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
        }

        hideControllers(true);

        // 变更声音
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        int i = (int) index;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
        if (mICenterView != null) {
            mICenterView.showVolumeSlide(i, mMaxVolume);
        }
    }


    /*******************************************************
     * Ad image player
     ******************************************************/
    private void prepareTailVideo() {
        checkedTailLoad = true;
        BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
            @Override
            public void run() {
                VideoItem videoItem = mPlayerPresenter.getVideoItem();
                if (videoItem != null && (!mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_TAIL))
                        && videoItem.endVideo != null && videoItem.endVideo.trim().length() > 0) {
                    isTailPrepared = false;
                    BJLog.i(TAG, "loadTailVideo tail video");
                    BJFileLog.i(BJPlayerView.class, TAG, "loadTailVideo tail video");
                    String playUrl = mPlayerPresenter.getVideoItem().endVideo;
                    mAdVideoView.setPlayerType(TAIL_PLAYER_TYPE);
                    mAdPlayerPresenter.loadAdVideo(playUrl, false,
                            getContext(), VIDEO_CONTENT_TYPE_TAIL, adPlayPosition);
                }
            }
        });
    }

    /**
     * 等待尾部视频就绪后播放，超时则结束尾部视频
     */
    private void tryToPlayTail() {
        BJLog.i(TAG, "BJPlayerView tryToPlayTail");
        BJFileLog.i(BJPlayerView.class, TAG, "tryToPlayTail");
        mCurrentVideoContentType = VIDEO_CONTENT_TYPE_TAIL;
        sleep(500);
        int i = 0;
        while (!isTailPrepared && 10 > i) {
            sleep(200);
            i++;
        }
        if (isTailPrepared) {
            BJLog.i(TAG, "BJPlayerView tryToPlayTail can play tail");
            BJFileLog.i(BJPlayerView.class, TAG, "tryToPlayTail can play tail");

            isPlayingAd = true;
            switchToAdView();
            mAdVideoView.start();
            hideControllers(true);

        } else {
            BJLog.i(TAG, "BJPlayerView tryToPlayTail finish tail");
            BJFileLog.i(BJPlayerView.class, TAG, "tryToPlayTail finish tail");

            mAdPlayListener.onAdPlayFinish(VIDEO_CONTENT_TYPE_TAIL, false);
        }
    }


    /**
     * An interruption is swallowed and simply ends that wait early.
     */
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {

        }
    }

    /**
     * Runs once per ad showing. It builds the overlay and its presenter for the current content
     * type. Video ads insert the ad player at index 1 and the overlay at 3; image ads insert only
     * the overlay at 1. The main video view is then removed and the watermark hidden.
     */
    private void switchToAdView() {
        if (ivWatermark != null && ivWatermark.getVisibility() == VISIBLE) {
            ivWatermark.setVisibility(GONE);
        }
        if (!isAdViewShowing) {
            //总在最上层，截取用户点击事件以响应跳转 adMaskViewLayout，在原来的播放器上面悬浮

            adMaskViewLayout = new AdImageView(getContext());
            adMaskViewLayout.setOnAdImageLoadListener(adImageListener);
            adImagePresenter = new AdPresenterImpl(getContext(), adMaskViewLayout, getVideoItem());
            adImagePresenter.setAdPosition(mCurrentVideoContentType);
            adImagePresenter.setAdType(getAdType());
            adMaskViewLayout.setAdImagePresenter(adImagePresenter);

            adMaskViewLayout.loadAdImage();
            if (getAdType() == AD_TYPE_VIDEO) {
                // Lets the ad player's surface draw above the other player's surface.
                setSurfaceZOrderMediaOverlay(mAdVideoView, true);
                addView(mAdVideoView, 1);
                addView(adMaskViewLayout, 3);//广告 平面覆盖
            } else if (getAdType() == AD_TYPE_IMAGE) {
                addView(adMaskViewLayout, 1);
            }

            removeView(mVideoView);
            isAdViewShowing = true;
        }
    }

    /**
     * Undoes switchToAdView, putting the main video view back at index 1. The trailing check also
     * re-adds it when it was removed by some other path, so the player is always in the layout
     * afterwards.
     */
    private void switchToVideoView() {
        if (ivWatermark != null && ivWatermark.getVisibility() != VISIBLE) {
            ivWatermark.setVisibility(VISIBLE);
        }
        if (isAdViewShowing) {
            addView(mVideoView, 1);
            if (getAdType() == AD_TYPE_VIDEO) {
                removeView(mAdVideoView);
                removeView(adMaskViewLayout);
            } else if (getAdType() == AD_TYPE_IMAGE) {
                removeView(adMaskViewLayout);
            }
            isAdViewShowing = false;
        }
        if (!isVideoViewInLayout()) {
            addView(mVideoView, 1);
        }
    }

    /**
     * Checks only direct children.
     */
    private boolean isVideoViewInLayout() {
        boolean isIn = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == mVideoView) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    public int getCurrentVideoContentType() {
        return mCurrentVideoContentType;
    }

    /**
     * Returns the bytes this app has received since boot, or 0 when traffic stats are unsupported
     * or the query fails.
     */
    private long getTotalRxBytes() {
        long totalRXBytes = 0;
        try {
            long uiRxBytes = TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
            if (uiRxBytes == TrafficStats.UNSUPPORTED) {
                BJLog.w(TAG, "getTotalRxBytes unsupported !");
                BJFileLog.w(BJPlayerView.class, TAG, "getTotalRxBytes unsupported !");
            } else {
                totalRXBytes = uiRxBytes;
            }
        } catch (Exception e) {
            BJLog.e(TAG, "getTotalRxBytes error !");
            BJFileLog.e(BJPlayerView.class, TAG, "getTotalRxBytes error !");
        }
        return totalRXBytes;
    }

    /**
     * Requires a non-empty pos that is not "0" and a non-empty url.
     */
    private boolean needShowWaterMark() {
        VideoItem videoItem = mPlayerPresenter.getVideoItem();
        if (videoItem != null && videoItem.waterMark != null) {
            VideoItem.WaterMark waterMark = videoItem.waterMark;
            if (!TextUtils.isEmpty(waterMark.pos) && !"0".equals(waterMark.pos) && !TextUtils.isEmpty(waterMark.url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the image once only to learn its size, then builds the view; nothing happens when the
     * mark or URL is missing or the Activity is destroyed.
     */
    public void showWaterMark(final VideoItem.WaterMark mark) {
        if (mark != null
                && !TextUtils.isEmpty(mark.url)
                && (!(getContext() instanceof Activity) || !Utils.isActivityDestroyed((Activity) getContext()))) {
            Glide.with(this)
                    .asBitmap()
                    .load(mark.url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showWaterMarkInternal(mark, resource.getWidth(), resource.getHeight());
                        }
                    });
        }
    }

    /**
     * Caps the mark at a ninth of the view in each direction, in dp. For example, a 360x202 dp
     * view and a 100x50 image give 40x22 dp, and margins of (int)(360/32) = 11 dp from the chosen
     * corner.
     */
    private void showWaterMarkInternal(VideoItem.WaterMark mark, int width, int height) {
        Context context = getContext();
        int dp_w = Utils.px2dip(context, getWidth()), dp_h = Utils.px2dip(context, getHeight());
        int markW = Math.min(width, dp_w / 9), markH = Math.min(height, dp_h / 9);
        if (dp_h > 0 && dp_w > 0) {
            if (markW > dp_w / 9) {
                markW = dp_w / 9;
            }
            if (markH > dp_h / 9) {
                markH = dp_h / 9;
            }
        }
        ivWatermark = new ImageView(getContext());
        ivWatermark.setId(R.id.water_mark_iv_id);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(context, markW), Utils.dip2px(context, markH));
        int dpDelta = (int) (dp_w / 32f);
        // Positions "1" to "4" pick the top-left, top-right, bottom-right and bottom-left corners;
        // any other value returns before the view is added.
        switch (mark.pos) {
            case "1":
                layoutParams.setMargins(Utils.dip2px(context, dpDelta), Utils.dip2px(context, dpDelta), 0, 0);
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                break;
            case "2":
                layoutParams.setMargins(0, Utils.dip2px(context, dpDelta), Utils.dip2px(context, dpDelta), 0);
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                break;
            case "3":
                layoutParams.setMargins(0, 0, Utils.dip2px(context, dpDelta), Utils.dip2px(context, dpDelta));
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case "4":
                layoutParams.setMargins(Utils.dip2px(context, dpDelta), 0, 0, Utils.dip2px(context, dpDelta));
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            default:
                return;
        }
        ivWatermark.setLayoutParams(layoutParams);
        Glide.with(getContext())
                .asBitmap()
                .load(mark.url)
                .into(ivWatermark);

        // Index 2 places the mark above the video at index 1 and below the controllers.
        addView(ivWatermark, 2);
        isWaterMarkInited = true;

        if (isAdViewShowing) {
            ivWatermark.setVisibility(GONE);
        } else {
            ivWatermark.setVisibility(VISIBLE);
        }
    }


    public void setUserOrigin(int originCode) {
        mPlayerPresenter.setCurUserOrigin(originCode);
    }

    /**
     * 提供默认ua
     */
    private String getUAString(Context context) {
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append(Build.BRAND);
            buffer.append(Build.MODEL);
            buffer.append("-android-");
            buffer.append(Build.VERSION.RELEASE);
            buffer.append("|");
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            buffer.append(packageInfo.packageName);
            buffer.append(packageInfo.versionName);
            buffer.append("|BJVideoPlayer");
            buffer.append("1.7.18");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public void setPlayerTapListener(OnPlayerTapListener listener) {
        this.playerTapListener = listener;
    }

    public interface OnPlayerTapListener {
        void onDoubleTap(MotionEvent e);

        void onSingleTapUp(MotionEvent e);
    }

    public boolean isGestureEnable() {
        return isGestureEnable;
    }

    public void setGestureEnable(boolean isGestureEnable) {
        this.isGestureEnable = isGestureEnable;
    }

    public MemoryPlayHelper getMemoryPlayHelper() {
        return memoryPlayHelper;
    }

    @Deprecated
    public void setMemoryPlayHelper(MemoryPlayHelper playHelper) {
        this.memoryPlayHelper = playHelper;
    }

    /**
     * Runs only after onPrepared has created a record, and skips position 0 so a reset does not
     * overwrite a saved position.
     */
    private void updatePlayRecord() {
        if (memoryPlayHelper != null && memoryPlayHelper.isEnable() && recordItem != null && mVideoView.getCurrentPosition() != 0) {
            recordItem.pos = mVideoView.getCurrentPosition();
            memoryPlayHelper.update(recordItem);
        }
    }

    /**
     * True for an absolute path whose file URI yields no extension.
     */
    private boolean isWithoutSuffix(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("/") &&
                TextUtils.isEmpty(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()));
    }

    /**
     * Renames the file with an .ev1 suffix unless that name already exists, and after a successful
     * rename creates an empty file at the old path. It then replays the old path with the suffix
     * step marked done; any exception ends the attempt silently.
     */
    private void tryPlayEv1Video(String path) {
        BJLog.i(TAG, "BJPlayerView tryPlayEv1Video path " + path);
        BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView tryPlayEv1Video path " + path);
        if (isWithoutSuffix(path)) {
            try {
                String renamePath = path + ".ev1";
                File originalFile = new File(path);
                File newFile = new File((renamePath));
                if (originalFile.exists() && !newFile.exists()) {
                    boolean rsRename = originalFile.renameTo(newFile);
                    if (rsRename) {
                        BJLog.i(TAG, "BJPlayerView createNewFile");
                        BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView createNewFile");
                        originalFile.createNewFile();
                    }
                }
                retryPlayLocalVideo(hasRetryLocalVideoAfterUnEncrypt, true);
            } catch (Exception e) {

            }
        }
    }

    public void setMemoryPlayEnable(boolean enable) {
        memoryPlayHelper.setEnable(enable);
    }

    public IPlayerViewContact.IPlayer getPlayerPresenter() {
        return mPlayerPresenter;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        if (mVideoView != null) {
            mVideoView.setAutoPlay(isAutoPlay);
        }
    }

    public void setLooping(boolean isLooping) {
        if (mVideoView != null) {
            mVideoView.setLooping(isLooping);
        }
    }

    /**
     * Ignored outside 0..getDuration(), so before a video has a duration only 0 passes.
     */
    public void setCurrentPlayPosition(int seekTime) {
        if (seekTime >= 0 && seekTime <= getDuration()) {
            mCurrentPlayPosition = seekTime;
        }
    }

    /**
     * Only the two IJK types are accepted; other values are ignored.
     */
    public void setVideoType(int videoType) {
        if (videoType == PLAYER_TYPE_IJK_SURFACE_VIEW || videoType == PLAYER_TYPE_IJK_TEXTURE_VIEW) {
            mVideoView.setPlayerType(videoType);
        }
    }

    /**
     * Read in onVideoLoaded: when true and the item has an audioUrl, playback switches to the
     * audio definition.
     */
    public void setAudioFirstWhenEnable(boolean isAudioFirst) {
        this.playAudioFirst = isAudioFirst;
    }

    /**
     * Shows the cover only for the audio definition, since the audio stream draws nothing in the
     * video area.
     */
    private void updateAudioCoverStatus() {
        if (getVideoDefinition() == VIDEO_DEFINITION_AUDIO) {
            audioCoverIv.setVisibility(VISIBLE);

            Glide.with(this).load(PlayerConstants.AUDIO_ON_PICTURE).into(audioCoverIv);
        } else {
            audioCoverIv.setVisibility(GONE);
        }
    }

    /**
     * 重置PlayerView状态
     */
    public void resetStatus() {
        getPlayerPresenter().resetParams();
        if (adImagePresenter != null) {
            adImagePresenter.cancelCountdown();
        }
        stopAllVideoView();
        setCurrentPlayPosition(0);
    }

    /**
     * 获取首尾视频类型
     */
    public int getAdType() {
        return adType;
    }

    /**
     * 设置首尾视频类型
     * arg must be BJPlayerView.AD_TYPE_IMAGE or BJPlayerView.AD_TYPE_VIDEO
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Ignores changes during local playback or with image ads, and network type 3 causes no
     * action. Types 2 and 4 to 6 pause with the no-wifi warning and report -2; types 1 or below
     * pause and report -1.
     */
    public class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPlayLocalVideo = mPlayerPresenter.isPlayLocalVideo();
            if (isPlayLocalVideo || getAdType() == AD_TYPE_IMAGE) {
            } else {
                int netType = NetUtils.getNetworkType(context);
                BJLog.i(TAG, "NetChangeReceiver netType=" + netType + ", specificNetType=" + NetUtils.getSpecificNet(getContext()));
                if (netType != 3) {
                    if (netType == 2 || (netType >= 4 && netType <= 6)) {
                        pauseVideo();
                        if (mICenterView != null) {
                            mICenterView.showWarning(context.getString(R.string.bjplayer_play_no_wifi));
                        }
                        showControllers(true);
                        mOnPlayerViewListener.onError(BJPlayerView.this, -2);
                    } else if (netType <= 1) {
                        pauseVideo();
                        if (mICenterView != null) {
                            mICenterView.showError(-1, context.getString(R.string.bjplayer_video_player_error_no_network));
                        }
                        mOnPlayerViewListener.onError(BJPlayerView.this, -1);
                        showControllers(true);
                    }
                }
            }
        }
    }

    /**
     * Walks the view tree and sets the flag on every SurfaceView found.
     */
    private void setSurfaceZOrderMediaOverlay(View v, boolean orealy) {
        if (v instanceof SurfaceView) {
            ((SurfaceView) v).setZOrderMediaOverlay(orealy);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setSurfaceZOrderMediaOverlay(((ViewGroup) v).getChildAt(i), orealy);
            }
        }
    }

    public void enableVolumeGesture(boolean enabled) {
        this.enableVolumeCtrl = enabled;
    }

    public void enableBrightnessGesture(boolean enabled) {
        this.enableBrightnessCtrl = enabled;
    }

    public void enableSeekGesture(boolean enabled) {
        this.enableSeekCtrl = enabled;
    }

    public boolean isForbidConfiguration() {
        return forbidConfiguration;
    }

    public void setForbidConfiguration(boolean forbidConfiguration) {
        this.forbidConfiguration = forbidConfiguration;
    }

    public void registerAdPlayerListener(ADPlayListener adPlayListener) {
        this.outterAdPlayListener = adPlayListener;
    }

    /**
     * Receives head and tail ad events from AdPlayerPresenter. Each branch acts only when the
     * reported position type matches the current content type. The head branch starts the formal
     * video, the tail branch finishes with onCompletion, and a failed tail preload during formal
     * playback only marks the tail as played.
     */
    ADPlayListener mAdPlayListener = new ADPlayListener() {

        @Override
        public void onAdPlayFinish(int positionType, boolean playSuccess) {
            adPlayPosition = 0;
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD && positionType == VIDEO_CONTENT_TYPE_HEAD) {
                BJLog.i(TAG, "onAdPlayFinish head");
                BJFileLog.i(BJPlayerView.class, TAG, "onAdPlayFinish head");

                isPlayingAd = false;
                Boolean isAdPreparedBefore = isAdPrepared;
                isAdPrepared = null;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_HEAD);
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                releaseAdVideo();
                if (mIBottomView != null) {
                    mIBottomView.setCurrentPosition(0);
                }

                switchToVideoView();
                // After a successful head ad with auto-play off and an unprepared ad, the formal
                // video is prepared again. Otherwise the formal video starts now from
                // mCurrentPlayPosition, with auto-play forced on.
                if (playSuccess && !mOriginAutoPlayConfig && isAdPreparedBefore != null && !isAdPreparedBefore) {
                    prepareAsync();
                } else {
                    if (playSuccess && mICenterView != null) {
                        mICenterView.dismissLoading();
                    } else if (!isFormalVideoPrepared && mICenterView != null) {
                        mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
                    }
                    showControllers(false);
                    mVideoView.setAutoPlay(true);
                    mVideoView.play(mCurrentPlayPosition);

                    if (outterAdPlayListener != null) {
                        outterAdPlayListener.onAdPlayFinish(positionType, playSuccess);
                    }
                }

            } else if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL && positionType == VIDEO_CONTENT_TYPE_TAIL) {
                BJLog.i(TAG, "onAdPlayFinish tail");
                BJFileLog.i(BJPlayerView.class, TAG, "onAdPlayFinish tail");

                isPlayingAd = false;
                isAdPrepared = null;
                isTailPrepared = null;
                checkedTailLoad = false;
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
                releaseAdVideo();

                showControllers(false);
                // isTailPrepared is already null here, so onCompletion takes its final path and
                // reports completion.
                onCompletion(null);
            } else if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_FORMAL && isTailPrepared != null && !isTailPrepared && positionType == VIDEO_CONTENT_TYPE_TAIL) {
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
                BJLog.i(TAG, "load tail error");
                BJFileLog.i(BJPlayerView.class, TAG, "load tail error");

                isPlayingAd = false;
                isAdPrepared = null;
                isTailPrepared = null;
                checkedTailLoad = false;
                releaseAdVideo();
            }
        }

        @Override
        public void onAdPrepared(int positionType) {
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD) {
                isAdPrepared = true;
                showControllers(true);
                if (!mOriginAutoPlayConfig) {
                    if (mAdVideoView.getPlayerType() == 1) {
                        mAdVideoView.pause();
                    }
                }
            } else {
                if (isTailPrepared != null) {
                    isTailPrepared = true;
                }
                BJLog.i(TAG, "tail video prepared");
                BJFileLog.i(BJPlayerView.class, TAG, "tail video prepared");
            }
            if (outterAdPlayListener != null) {
                outterAdPlayListener.onAdPrepared(positionType);
            }
        }

        @Override
        public void onAdWillPlay(int positionType) {
            if (isInBackground) {
                BJLog.i(TAG, "onAdWillPlay and in background");
                mAdVideoView.pause();
            }
            int netType = NetUtils.getNetworkType(getContext());
            if (!mPlayerPresenter.isPlayLocalVideo() && netType <= 1) {
                mAdVideoView.pause();
            }
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD) {
                if (mICenterView != null) {
                    mICenterView.dismissLoading();
                }
                hideControllers(true);
            }

            if (outterAdPlayListener != null) {
                outterAdPlayListener.onAdWillPlay(positionType);
            }
        }

        // Player type 1 releases its media player directly; other types pause and close.
        // Exceptions are only printed.
        private void releaseAdVideo() {
            try {
                if (mAdVideoView.getPlayerType() == 1) {
                    mAdVideoView.getMediaPlayer().release();
                } else {
                    mAdVideoView.pause();
                    mAdVideoView.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Drives image ads: loading starts the countdown and marks an ad as playing, a jump opens the
     * browser, and finishing or skipping returns to the formal video or ends the tail.
     */
    AdImageView.AdImageListener adImageListener = new AdImageView.AdImageListener() {

        @Override
        public void onAdImageLoaded() {
            adImagePresenter.startCountdown();
            isPlayingAd = true;
            hideControllers(true);
            if (mICenterView != null && mICenterView.getStatus() == CenterViewStatus.LOADING) {
                BJLog.d(TAG, "onAdImageLoadSuccess dismiss loading");
                mICenterView.dismissLoading();
            }
            adImagePresenter.preloadAd(mCurrentVideoContentType, 0, getVideoItem());
        }

        @Override
        public void onImageLoadFailed(String failReason) {
            Toast.makeText(getContext(), "广告加载失败", Toast.LENGTH_SHORT).show();
            showControllers(true);
        }

        @Override
        public void onAdJumpClicked(String targetUrl) {
            if (!TextUtils.isEmpty(targetUrl)) {
                adImagePresenter.preloadAd(mCurrentVideoContentType, 1, getVideoItem());
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(targetUrl);
                    intent.setData(content_url);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "无法打开浏览器", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onAdFinished() {
            adImagePresenter.resetAd();
            isPlayingAd = false;
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD) {
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_HEAD);
                mVideoView.setAutoPlay(true);
                switchToVideoView();
                ((PlayerPresenter) mPlayerPresenter).resetPlayState();
                playVideo(mCurrentPlayPosition);
            } else if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL) {
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
                isTailPrepared = null;
                if (mIBottomView != null) {
                    mIBottomView.setIsPlaying(false);
                    mIBottomView.setCurrentPosition(0);
                }
                switchToVideoView();
                if (getAdType() == AD_TYPE_VIDEO) {
                    try {
                        mAdVideoView.pause();
                        mAdVideoView.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isAdPrepared = null;
                    checkedTailLoad = false;
                }
                showControllers(true);
            }
        }

        @Override
        public void onSkipClicked() {
            onAdFinished();
        }
    };


}
