/*
 * Runs a recorded class as a mock room: room data and a signal file are loaded, passed through a
 * PrepareSignalTask into mSAEngine, and a BJPlayerView's video callbacks then drive that engine.
 * Online rooms assemble one chain in the constructor that fetches room and emoji info, downloads
 * the signal file into playbackDir and prepares it, reporting launch steps 1 to 4 of 4; enterRoom
 * subscribes to that chain. Offline rooms instead run three LPSDKTaskQueue items in order, each
 * reading the result of the one before. The expected order is a constructor, then bindPlayerView
 * and enterRoom, and finally quitRoom, which tears down view models, context, engine, handles and
 * the online download folder. Most live-only operations are inert here and return null, false or
 * 0, or do nothing.
 */
package com.ixtavan.player.playback.mocklive;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixtavan.baijiashilian.liveplayer.LivePlayer;
import com.ixtavan.player.playback.PBRoom;
import com.ixtavan.player.playback.bean.ExpressionBean;
import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.playback.dataloader.FakeUnzipSignalTask;
import com.ixtavan.player.playback.dataloader.PBDataLoader;
import com.ixtavan.player.playback.dataloader.PrepareSignalTask;
import com.ixtavan.player.playback.dataloader.UnzipSignalTask;
import com.ixtavan.player.playback.util.PBUtils;
import com.ixtavan.player.sae.SAELogger;
import com.ixtavan.player.sae.SAEngine;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.context.OnLiveRoomListener;
import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.listener.OnPhoneRollCallListener;
import com.baijiahulian.livecore.manager.LPNotificationManager;
import com.baijiahulian.livecore.models.LPAnswerSheetModel;
import com.baijiahulian.livecore.models.LPCheckRecordStatusModel;
import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPInteractionAwardModel;
import com.baijiahulian.livecore.models.LPKVModel;
import com.baijiahulian.livecore.models.LPLoginModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.imodels.IAnnouncementModel;
import com.baijiahulian.livecore.models.imodels.IForbidChatModel;
import com.baijiahulian.livecore.models.imodels.IFreeCallResultModel;
import com.baijiahulian.livecore.models.imodels.IGiftModel;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.baijiahulian.livecore.viewmodels.ChatVM;
import com.baijiahulian.livecore.viewmodels.DocListVM;
import com.baijiahulian.livecore.viewmodels.OnlineUserVM;
import com.baijiahulian.livecore.viewmodels.PPTVM;
import com.baijiahulian.livecore.viewmodels.QuizVM;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiahulian.livecore.viewmodels.SpeakQueueVM;
import com.baijiahulian.livecore.viewmodels.SurveyVM;
import com.baijiahulian.livecore.viewmodels.impl.LPChatViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPOnlineUsersViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPPPTViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiayun.log.BJFileLog;
import com.google.gson.Gson;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * {@link PBRoom} 的实现类。
 */

public class PBRoomImpl implements PBRoom, OnLiveRoomListener, OnPlayerViewListener {

    private static final String TAG = "PBRoomImpl";

    /**
     * Fallback and default picture hosts, copied from roomData.partnerConfig when room info
     * arrives; both stay null in offline mode or when the room data carries no partner config.
     */
    private List<String> mBackPicHosts;
    private String mDefaultPicHost;

    /**
     * Both offline constructors set it to true and the online one sets it to false; enterRoom uses
     * it to choose between the task queue and enterRoomObservable, and processExpressions uses it
     * to rewrite emoji URLs to local files.
     */
    private boolean isOffline = false;//是否下载离线包

    private LPConstants.LPDeployType mDeployType = LPConstants.LPDeployType.Product;

    private Observable<PBRoomData> enterRoomObservable;
    /**
     * Kept so innerQuitRoom can pass each one to LPRxUtils.unSubscribe; the media and presenter
     * handles are replaced every time startVM runs.
     */
    private Subscription enterRoomSubscription;
    private Subscription mediaSubscription;
    private Subscription presenterSubscription;
    /**
     * Starts empty, so onMediaPublish treats any Teacher's media as the presenter's until
     * onPresenterChange stores a real id.
     */
    private String curPresenterId = "";//当前主讲人Id

    /**
     * Only the online constructor creates it; offline rooms never touch it.
     */
    private PBDataLoader mDataLoader;
    private LPSDKContext mLPSDKContext;
    private SAEngine mSAEngine;

    private OnLiveRoomListener mOnLiveRoomListener;
    private OnPlayerListener mOnPlayerListener;
    private BJPlayerView mPlayerView;

    private File mCacheDir;//文件缓存目录
    /**
     * Only the online constructor assigns it, so innerQuitRoom deletes downloaded signal files for
     * online rooms and leaves offline unpacked files on disk.
     */
    private File playbackDir;//回放文件目录

    private LPLaunchListener lpLaunchListener;
    private LPSDKTaskQueue taskQueue;
    /**
     * Offline launch steps in run order; OfflineVideoTask must stay last because it reads the
     * previous item's PBRoomData result.
     */
    private LPSDKTaskQueue.TaskItem<PBRoomData>[] taskItems;

    /**
     * The room-info and emoji-info callbacks both check it, so whichever fires first reports step
     * 1 of 4 and the other stays silent.
     */
    private boolean hasLaunchStepCallback;//是否已执行了前25%最后的回调

    /**
     * Maps a user id to the videoOn flag of that user's latest media publish; onMediaPublish
     * writes it and onPresenterChange reads it from a separate callback chain.
     */
    private Map<String, Boolean> presenterChangeMap;//记录不用主讲人的视频状态

    /**
     * Created lazily by getObservableOfVideoStatus; until then onMediaPublish and
     * onPresenterChange drop every status they would push.
     */
    private rx.subjects.PublishSubject<Boolean> publishSubjectOfVideoStatus;//当前主讲人的视频状态

    private ChatVM mChatVM;
    private DocListVM mDocListVM;
    private OnlineUserVM mOnlineUsersViewModel;
    private LPSpeakQueueViewModel mSpeakQueueVM;

    private PBRoomData mRoomData;
    /**
     * Defaults to 1. The online constructors store the caller's value and pass it to PBDataLoader,
     * and bindPlayerView passes it to initPartner; the launch log reports encryption as on only
     * when it equals 1.
     */
    private int encryptType = 1;

    public PBRoomImpl(Context context, long roomId, LPConstants.LPDeployType deployType, String offlineVideoPath, String signalZipFileName) {
        // Runs before any field is set, so every null-guarded teardown step in innerQuitRoom is
        // skipped here.
        innerQuitRoom();
        this.mDeployType = deployType;
        isOffline = true;

        mSAEngine = new SAEngine();
        SAELogger.setEnable(false);
        mLPSDKContext = new PBSDKContextImpl(context, mSAEngine);
        // Context errors come back through onError(LPError), which forwards them to
        // mOnLiveRoomListener when one is set.
        mLPSDKContext.setErrorListener(this);

        presenterChangeMap = new ConcurrentHashMap<>();

        mCacheDir = context.getFilesDir();
        // Starts from the internal files dir and switches to the app's external Pictures dir only
        // when external storage is mounted; the other constructors pick mCacheDir the same way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        BJFileLog.start(context);
        BJFileLog.d(PBRoomImpl.class, TAG, "offline playback videoFilePath=" + offlineVideoPath + ", signalFilePath=" + signalZipFileName);
        // Unzips the signal archive into the playback subfolder of the cache folder, prepares the
        // signal from that subfolder's parent for this room, then attaches the local video path.
        // The unzip target is a child of the folder PrepareSignalTask reads.
        taskItems = new LPSDKTaskQueue.TaskItem[]{
                new UnzipSignalTask(signalZipFileName, new File(mCacheDir, "baijiacloud" + File.separator + "playback" + File.separator)),
                new PrepareSignalTask(mSAEngine, mCacheDir + File.separator + "baijiacloud" + File.separator, roomId),
                new OfflineVideoTask(offlineVideoPath)
        };
    }

    /**
     * Offline flow like the constructor above, except that FakeUnzipSignalTask receives
     * decryptedxmlFileName in place of an archive and the video task gets the absolute path of
     * encryptedVideoFile. It does not call BJFileLog.start.
     */
    @Deprecated
    public PBRoomImpl(Context context, long roomId, LPConstants.LPDeployType deployType, File encryptedVideoFile, String decryptedxmlFileName) {
        innerQuitRoom();
        this.mDeployType = deployType;
        isOffline = true;

        mSAEngine = new SAEngine();
        SAELogger.setEnable(false);
        mLPSDKContext = new PBSDKContextImpl(context, mSAEngine);
        mLPSDKContext.setErrorListener(this);

        presenterChangeMap = new ConcurrentHashMap<>();

        mCacheDir = context.getFilesDir();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }

        taskItems = new LPSDKTaskQueue.TaskItem[]{
                new FakeUnzipSignalTask(decryptedxmlFileName),
                new PrepareSignalTask(mSAEngine, mCacheDir + File.separator + "baijiacloud" + File.separator, roomId),
                new OfflineVideoTask(encryptedVideoFile.getAbsolutePath())
        };
    }

    /**
     * Defaults encryptType to 1.
     */
    public PBRoomImpl(Context context, long roomId, String sessionToken, LPConstants.LPDeployType deployType) {
        this(context,roomId,sessionToken,deployType,1);
    }

    /**
     * Uses -1L as sessionId when none is given.
     */
    public PBRoomImpl(Context context, long roomId, String sessionToken, LPConstants.LPDeployType deployType, int encryptType) {
        this(context, roomId, -1L, sessionToken, deployType, encryptType);
    }

    /**
     * Keeps the given sessionId and defaults encryptType to 1.
     */
    public PBRoomImpl(Context context, long roomId, long sessionId, String sessionToken, LPConstants.LPDeployType deployType) {
        this(context, roomId, sessionId, sessionToken, deployType, 1);
    }

    /**
     * Online launch: room info and emoji info are requested together and combined, the signal file
     * is downloaded, then PrepareSignalTask runs on mRoomData. Each stage reports one of four
     * steps through lpLaunchListener, the field that enterRoom sets.
     */
    public PBRoomImpl(Context context, long roomId, long sessionId, final String sessionToken, LPConstants.LPDeployType deployType, int encryptType) {
        innerQuitRoom();
        this.mDeployType = deployType;
        isOffline = false;

        mSAEngine = new SAEngine();
        SAELogger.setEnable(false);
        mLPSDKContext = new PBSDKContextImpl(context, mSAEngine);
        mLPSDKContext.setErrorListener(this);

        // The session token and encryptType go to the loader, and the UA string is set before the
        // loader builds the request chains below.
        mDataLoader = new PBDataLoader(sessionToken, encryptType);
        mDataLoader.setUaString(PBUtils.getUAString(context));
        presenterChangeMap = new ConcurrentHashMap<>();

        mCacheDir = context.getFilesDir();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }

        this.encryptType = encryptType;
        // Download target for the signal file; it is created here and deleted by innerQuitRoom.
        playbackDir = new File(mCacheDir + File.separator + "baijiacloud");
        playbackDir.mkdirs();
        // Built once and captured by the last chain stage, which calls
        // getPrepareSignalTaskObserver with mRoomData.
        final PrepareSignalTask task = new PrepareSignalTask(mSAEngine, playbackDir + File.separator, roomId);
        hasLaunchStepCallback = false;

        BJFileLog.start(context);
        BJFileLog.d(PBRoomImpl.class, TAG, "roomId=" + roomId + ", sessionId=" + sessionId + ", isEncrypt=" + (encryptType == 1 ? "true" : "false"));

        // Starts the view models and the media and presenter listeners before the chain is built,
        // so the combine step's getChatVM returns the chat view model that already exists.
        startVM();

        Observable<PBRoomData> roomInfoObservable = mDataLoader.getLoadRoomInfoObservable(String.valueOf(roomId), sessionId, sessionToken, mDeployType.getType())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new rx.functions.Action1<PBRoomData>() {
                    @Override
                    public void call(PBRoomData roomData) {
                        // Guarded so step 1 of 4 is reported only once, even though both this
                        // callback and the emoji callback can reach it.
                        if (!hasLaunchStepCallback) {
                            lpLaunchListener.onLaunchSteps(1, 4);
                            BJFileLog.d(PBRoomImpl.class, TAG, "getRoomInfo success 25%");
                            hasLaunchStepCallback = true;
                        }
                        // When partnerConfig is absent, the picture host fields keep their
                        // previous values.
                        if (roomData.partnerConfig != null) {
                            mBackPicHosts = roomData.partnerConfig.cdnHostFallbacks;
                            mDefaultPicHost = roomData.partnerConfig.cdnHostDefault;
                        }
                        // If a player view is already bound, autoplay is turned off and the room
                        // data plus session token go to its presenter; enterRoom's success handler
                        // turns autoplay back on unless the room has a front ad.
                        if (mPlayerView != null && mPlayerView.getPlayerPresenter() != null) {
                            mPlayerView.setAutoPlay(false);
                            mPlayerView.setUserOrigin(1);
                            mPlayerView.getPlayerPresenter().videoItemLoaded(roomData, sessionToken);
                        }
                    }
                });
        Observable<ExpressionBean> expressionObservable = mDataLoader.getEmojiInfoObservable(deployType.getType(), String.valueOf(roomId))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new rx.functions.Action1<ExpressionBean>() {
                    @Override
                    public void call(ExpressionBean bean) {
                        if (!hasLaunchStepCallback) {
                            lpLaunchListener.onLaunchSteps(1, 4);
                            BJFileLog.d(PBRoomImpl.class, TAG, "getEmojiInfo success 25%");
                            hasLaunchStepCallback = true;
                        }
                    }
                });
        // Pairs the room-info and emoji results. The chat view model gets the emoji list when room
        // data, bean and bean data are all present, and an empty list otherwise; only roomData is
        // passed on.
        enterRoomObservable = Observable.zip(roomInfoObservable, expressionObservable, new Func2<PBRoomData, ExpressionBean, PBRoomData>() {
            @Override
            public PBRoomData call(PBRoomData roomData, ExpressionBean expressionBean) {
                BJFileLog.d(PBRoomImpl.class, TAG, "getEmojiInfo & getRoomInfo success 50%");
                lpLaunchListener.onLaunchSteps(2, 4);

                if (roomData != null && expressionBean != null && expressionBean.data != null) {
                    getChatVM().setExpressions(expressionBean.data.expression);
                } else {
                    getChatVM().setExpressions(new ArrayList<LPExpressionModel>());
                }
                return roomData;
            }
        }).observeOn(rx.schedulers.Schedulers.io()).flatMap(new Func1<PBRoomData, Observable<File>>() {
                    @Override
                    public Observable<File> call(final PBRoomData roomData) {
                        // Downloads roomData.signal.all.url into playbackDir. On success the file
                        // is attached to the room data and the room data is stored in mRoomData,
                        // which the next stage reads instead of its File argument.
                        return mDataLoader.getDownloadSignalFileObservable(roomData.signal.all.url, playbackDir)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new rx.functions.Action1<File>() {
                                    @Override
                                    public void call(File signalFile) {
                                        BJFileLog.d(PBRoomImpl.class, TAG, "downloadSignalFile success 75%");
                                        lpLaunchListener.onLaunchSteps(3, 4);
                                        roomData.signal.all.localFile = signalFile;
                                        mRoomData = roomData;
                                    }
                                });
                    }
                }).observeOn(rx.schedulers.Schedulers.io()).flatMap(new Func1<File, Observable<PBRoomData>>() {
                    @Override
                    public Observable<PBRoomData> call(File file) {
                        // Reads mRoomData, so it depends on the download stage having stored the
                        // room data first.
                        return task.getPrepareSignalTaskObserver(mRoomData);
                    }
                });
    }

    @Override
    public void enterRoom(LPLaunchListener lpLaunchListener) {
        // Offline rooms run taskItems through a new LPSDKTaskQueue whose TaskQueueListener reports
        // progress. Online rooms subscribe to enterRoomObservable and keep the handle for
        // innerQuitRoom.
        if (isOffline) {
            taskQueue = new LPSDKTaskQueue(new TaskQueueListener(lpLaunchListener));
            for (LPSDKTaskQueue.TaskItem<PBRoomData> item : taskItems) {
                taskQueue.addTaskItem(item);
            }
            taskQueue.start();
        } else {
            enterRoomSubscription = enterRoomObservable
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onBackpressureBuffer().subscribe(new Observer<PBRoomData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Logs the failure and reports the converted error through the stored
                            // listener; no further launch steps follow.
                            throwable.printStackTrace();
                            PBRoomImpl.this.lpLaunchListener.onLaunchError(PBUtils.convertException(throwable));
                            BJFileLog.d(PBRoomImpl.class, TAG, "enterRoom onError " + throwable.getMessage());
                        }

                        @Override
                        public void onNext(PBRoomData roomData) {
                            BJFileLog.d(PBRoomImpl.class, TAG, "unZipSignalFile success 100%");
                            // Once this is set, onSeekComplete stops recording positions in
                            // videoStartPos.
                            isMockServerInit = true;
                            PBRoomImpl.this.lpLaunchListener.onLaunchSteps(4, 4);
                            // Autostarts only when no front ad is configured; a start video or a
                            // start image leaves playback waiting. roomData is passed to
                            // hasFrontAd as a VideoItem.
                            if (mPlayerView != null && !hasFrontAd(roomData)) {
                                mPlayerView.setAutoPlay(true);
                                mPlayerView.start();
                            }
                            // Replays a seek made while loading. For example, if the user dragged
                            // to 60000 ms before launch finished, the engine jumps there now.
                            if (videoStartPos > 0) {
                                seekTo(videoStartPos);
                            }
                            if (PBRoomImpl.this.lpLaunchListener != null) {
                                PBRoomImpl.this.lpLaunchListener.onLaunchSuccess(PBRoomImpl.this);
                            }
                        }
                    });
        }
        // Stored after subscribing. The online callbacks above read this field, while the offline
        // TaskQueueListener keeps its own copy from its constructor.
        this.lpLaunchListener = lpLaunchListener;
    }

    @Override
    public void bindPlayerView(BJPlayerView playerView) {
        // A null view is ignored, and any view bound earlier stays in place.
        if (playerView != null) {
            mPlayerView = playerView;
            int partnerType;
            // Maps mDeployType to the partner type for initPartner: Test gives 0, Beta gives 1 and
            // every other type gives 2.
            switch (mDeployType) {
                case Test:
                    partnerType = 0;
                    break;
                case Beta:
                    partnerType = 1;
                    break;
                default:
                    partnerType = 2;
                    break;
            }
            // resetStatus runs before initPartner. This object then becomes the view's listener,
            // so its play, pause, seek, speed and position callbacks reach mSAEngine.
            mPlayerView.resetStatus();
            mPlayerView.initPartner(0L, partnerType, encryptType);
            mPlayerView.setOnPlayerViewListener(this);
        }
    }

    @Override
    public void play() {
        // Controls mSAEngine only; the video is driven by the player view, whose callbacks also
        // pause and seek the engine.
        mSAEngine.start();
    }

    @Override
    public void pause() {
        mSAEngine.pause();
    }

    @Override
    public boolean isPlaying() {
        // Reflects the player view, not the engine, and gives false when no view is bound.
        return mPlayerView == null ? false : mPlayerView.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        // Milliseconds, passed straight to the engine. onSeekComplete and the online success
        // handler also call this method.
        mSAEngine.seekTo(msec);
    }

    @Override
    public void speedUp(float speed) {
        mSAEngine.speedUp(speed);
    }

    @Override
    public String getAudioUrl() {
        // Null until mRoomData is set by the signal download or by OfflineVideoTask.
        return mRoomData == null ? null : mRoomData.audioUrl;
    }

    @Override
    public String getVideoUrl() {
        // Read from the bound player view, so it is null before bindPlayerView and after quitRoom.
        return mPlayerView == null ? null : mPlayerView.getVideoPath();
    }

    @Override
    public String getPackageSignalFile() {
        // Null when there is no room data or when the room data carries no package signal.
        return mRoomData == null || mRoomData.packageSignal == null ?
                null : mRoomData.packageSignal.packageUrl;
    }

    @Override
    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        mOnPlayerListener = onPlayerListener;
    }

    @Override
    public Observable<Boolean> getObservableOfVideoStatus() {
        // Creating the shared status subject here turns on the pushes in onMediaPublish and
        // onPresenterChange; every caller gets a view of the same subject.
        if (publishSubjectOfVideoStatus == null) {
            publishSubjectOfVideoStatus = rx.subjects.PublishSubject.create();
        }
        return publishSubjectOfVideoStatus.throttleLast(500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setMessageModeTAOnly(boolean enable) {
        // Ignored when no engine exists.
        if (mSAEngine != null) mSAEngine.setMessageRetrieveModeTAOnly(enable);
    }

    private void onMediaPublish() {
        // Starts from the media VM's publish subject joined with its republish subject. Each event
        // first records the user's videoOn, then the check below decides whether it belongs to the
        // current presenter before its videoOn is pushed.
        mediaSubscription = mLPSDKContext.getMediaVM().getMediaPublishSubject()
                .mergeWith(mLPSDKContext.getMediaVM().getMediaRepublishSubject())
                .map(new Func1<LPMediaModel, LPMediaModel>() {
                    @Override
                    public LPMediaModel call(LPMediaModel lpMediaModel) {
                        // Recorded for every user, presenter or not, so that onPresenterChange can
                        // report a new presenter's video state right away.
                        presenterChangeMap.put(lpMediaModel.getUser().getUserId(), lpMediaModel.videoOn);
                        return lpMediaModel;
                    }
                }).filter(new Func1<LPMediaModel, Boolean>() {
                    @Override
                    public Boolean call(LPMediaModel lpMediaModel) {
                        // With curPresenterId empty, any Teacher counts. For example, a Teacher
                        // with id 5 passes while no presenter is known; once curPresenterId
                        // becomes 7, only user 7's events pass.
                        return (TextUtils.isEmpty(curPresenterId) && lpMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher)
                                || curPresenterId.equals(lpMediaModel.getUser().getUserId());
                    }
                }).throttleLast(200, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel lpMediaModel) {
                        // Skipped until getObservableOfVideoStatus has created the subject.
                        if (publishSubjectOfVideoStatus != null) {
                            publishSubjectOfVideoStatus.onNext(lpMediaModel.videoOn);
                        }
                    }
                });
    }

    private void onPresenterChange() {
        // Stores each new presenter id and passes it on only when presenterChangeMap already holds
        // a video state for that user; that stored state is then pushed to the status subject.
        presenterSubscription = getSpeakQueueVM().getObservableOfPresenterChange().filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // Assigned before the containsKey check whatever its outcome, so onMediaPublish
                // switches to the new presenter even when no state is known for them yet.
                curPresenterId = s;
                return presenterChangeMap.containsKey(s);
            }
        }).throttleLast(200, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<String>() {
            @Override
            public void call(String s) {
                if (publishSubjectOfVideoStatus != null) {
                    publishSubjectOfVideoStatus.onNext(presenterChangeMap.get(curPresenterId));
                }
            }
        });
    }

    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener onLiveRoomListener) {
        mOnLiveRoomListener = onLiveRoomListener;
    }

    @Override
    public LPRecorder getRecorder() {
        // Playback has no recorder or live player; both getters throw
        // UnsupportedOperationException, so callers must not use them on this room.
        throw new UnsupportedOperationException();
    }

    @Override
    public LPPlayer getPlayer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IUserModel getCurrentUser() {
        return mLPSDKContext.getCurrentUser();
    }

    @Override
    public int getGroupId() {
        return 0;
    }

    @Override
    public IUserModel getTeacherUser() {
        return mLPSDKContext.getTeacherUser();
    }

    @Override
    public IUserModel getPresenterUser() {
        return null;
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        // Created and started on first use. getOnlineUserVM and onPresenterChange both go through
        // here, so startVM always creates it.
        if (mSpeakQueueVM == null) {
            mSpeakQueueVM = new LPSpeakQueueViewModel(mLPSDKContext, mLPSDKContext.getMediaVM());
            mSpeakQueueVM.start();
        }
        return mSpeakQueueVM;
    }

    @Override
    public ChatVM getChatVM() {
        // Created on first use; both launch paths call it to set the emoji list.
        if (mChatVM == null) {
            mChatVM = new LPChatViewModel(mLPSDKContext);
        }
        return mChatVM;
    }

    @Override
    public DocListVM getDocListVM() {
        // Shared by every PPTVM and ShapeVM built below.
        if (mDocListVM == null) {
            mDocListVM = new LPDocListViewModel(mLPSDKContext);
        }
        return mDocListVM;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (mOnlineUsersViewModel == null) {
            // Needs the speak queue VM, which this call creates if it is missing.
            mOnlineUsersViewModel = new LPOnlineUsersViewModel(mLPSDKContext, mLPSDKContext.getGlobalVM(), getSpeakQueueVM());
        }
        return mOnlineUsersViewModel;
    }

    @Override
    public LPNotificationManager getNotificationManager() {
        return mLPSDKContext.getNotificationManager();
    }

    @Override
    public PPTVM newPPTVM(PPTVM.LPPPTFragmentInterface fragmentInterface) {
        // Returns a new PPT view model on every call, each bound to the one shared doc list VM.
        return new LPPPTViewModel(fragmentInterface, mLPSDKContext, getDocListVM());
    }

    @Override
    public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener shapeReceiverListener) {
        return new LPShapeViewModel(mLPSDKContext, getDocListVM(), shapeReceiverListener);
    }

    @Override
    public int getAutoStartCloudRecordStatus() {
        return 0;
    }

    @Override
    public SurveyVM getSurveyVM() {
        return null;
    }

    @Override
    public QuizVM getQuizVM() {
        return null;
    }

    @Override
    public void quitRoom() {
        // innerQuitRoom runs first, then the player view is destroyed and released. Clearing
        // isMockServerInit and videoStartPos means early seeks are recorded again from zero.
        innerQuitRoom();
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        isMockServerInit = false;
        videoStartPos = 0;
    }

    private void innerQuitRoom() {
        // Stops the offline queue if one was started.
        if (taskQueue != null) {
            taskQueue.stop();
        }
        try {
            // Removes the online download folder; a failure is only printed, so the rest of the
            // teardown still runs.
            if (playbackDir != null) PBUtils.deleteFile(playbackDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // View models are destroyed before the context and engine they were built on.
        if (mChatVM != null) mChatVM.destroy();
        if (mDocListVM != null) mDocListVM.destroy();
        if (mOnlineUsersViewModel != null) mOnlineUsersViewModel.destroy();
        if (mSpeakQueueVM != null) mSpeakQueueVM.destroy();
        if (mLPSDKContext != null) mLPSDKContext.onDestroy();
        if (mSAEngine != null) mSAEngine.destroy();
        if (lpLaunchListener != null) lpLaunchListener = null;
        if (mOnPlayerListener != null) mOnPlayerListener = null;

        // Releases the launch, media and presenter handles last.
        LPRxUtils.unSubscribe(this.enterRoomSubscription);
        LPRxUtils.unSubscribe(this.mediaSubscription);
        LPRxUtils.unSubscribe(this.presenterSubscription);
    }

    @Override
    public boolean isLiveRoom() {
        return false;
    }

    @Override
    public void sendGift(float rewardRmb, int giftId) {
        // do nothing.
    }

    @Override
    public Observable<IGiftModel> getObservableOfGift() {
        // This relay and those below pass room server or global VM events through, returning each
        // model as the interface type the caller expects.
        return mLPSDKContext.getRoomServer().getObservableOfGiftReceive()
                .map(new Func1<LPResRoomGiftReceiveModel, IGiftModel>() {
                    @Override
                    public IGiftModel call(LPResRoomGiftReceiveModel lpResRoomGiftReceiveModel) {
                        return lpResRoomGiftReceiveModel;
                    }
                });
    }

    @Override
    public Observable<IFreeCallResultModel> requestFreeCall() {
        return mLPSDKContext.getRoomServer().getObservableOfCallService()
                .map(new Func1<LPResRoomCodeOnlyModel, IFreeCallResultModel>() {
                    @Override
                    public IFreeCallResultModel call(LPResRoomCodeOnlyModel lpResRoomCodeOnlyModel) {
                        return lpResRoomCodeOnlyModel;
                    }
                });
    }

    @Override
    public Observable<IUserInModel> getObservableOfUserIn() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectUserIn()
                .map(new Func1<LPResRoomUserInModel, IUserInModel>() {
                    @Override
                    public IUserInModel call(LPResRoomUserInModel lpResRoomUserInModel) {
                        return lpResRoomUserInModel;
                    }
                });
    }

    @Override
    public Observable<String> getObservableOfUserOut() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectUserOut()
                .map(new Func1<LPResRoomUserOutModel, String>() {
                    @Override
                    public String call(LPResRoomUserOutModel lpResRoomUserOutModel) {
                        // Only the id of the user who left is passed on.
                        return lpResRoomUserOutModel.userId;
                    }
                });
    }

    @Override
    public Observable<Integer> getObservableOfUserNumberChange() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectUserCount();
    }

    @Override
    public Observable<Void> getObservableOfClassSwitch() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectClassSwitch();
    }

    @Override
    public void requestClassStart() {
        // do nothing.
    }

    @Override
    public Observable<Void> getObservableOfClassStart() {
        // Class start and end models become null, so subscribers learn only that the event
        // happened.
        return mLPSDKContext.getRoomServer().getObservableOfClassStart()
                .map(new Func1<LPResRoomClassStartModel, Void>() {
                    @Override
                    public Void call(LPResRoomClassStartModel lpResRoomClassStartModel) {
                        return null;
                    }
                });
    }

    @Override
    public void requestClassEnd() {
        // do nothing.
    }

    @Override
    public Observable<Void> getObservableOfClassEnd() {
        return mLPSDKContext.getRoomServer().getObservableOfClassEnd()
                .map(new Func1<LPResRoomClassEndModel, Void>() {
                    @Override
                    public Void call(LPResRoomClassEndModel lpResRoomClassEndModel) {
                        return null;
                    }
                });
    }

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfDebug() {
        return null;
    }

    @Override
    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        return mLPSDKContext.getRoomServer().getObservableOfLoginConfict()
                .doOnNext(new rx.functions.Action1<LPResRoomLoginConflictModel>() {
                    @Override
                    public void call(LPResRoomLoginConflictModel lpResRoomLoginConflictModel) {

                    }
                })
                .map(new Func1<LPResRoomLoginConflictModel, ILoginConflictModel>() {
                    @Override
                    public ILoginConflictModel call(LPResRoomLoginConflictModel lpResRoomLoginConflictModel) {
                        return lpResRoomLoginConflictModel;
                    }
                });
    }

    @Override
    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        return mLPSDKContext.getGlobalVM().getObservableOfCloudRecordStatus();
    }

    @Override
    public void requestCloudRecord(boolean isStart) {
        // do nothing.
    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllChatStatus() {
        return mLPSDKContext.getGlobalVM().getObservableOfForbidAllChatStatus();
    }

    @Override
    public void requestForbidAllChat(boolean isForbid) {
        // do nothing.
    }

    @Override
    public boolean getForbidStatus() {
        return false;
    }

    @Override
    public boolean getCloudRecordStatus() {
        return false;
    }

    @Override
    public void requestForbidAllAudio(boolean isForbid) {
        // do nothing.
    }

    @Override
    public boolean getForbidAllAudioStatus() {
        return false;
    }

    @Override
    public LPConstants.LPMediaType getRoomMediaType() {
        return null;
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        // Compares a notice with the previous one and treats them as equal only when both content
        // and link match.
        return mLPSDKContext.getRoomServer().getObservableOfNoticeChange()
                .distinctUntilChanged(new Func2<LPResRoomNoticeModel, LPResRoomNoticeModel, Boolean>() {
                    @Override
                    public Boolean call(LPResRoomNoticeModel lastOne, LPResRoomNoticeModel newOne) {
                        return lastOne.getContent().equals(newOne.getContent())
                                && lastOne.getLink().equals(newOne.getLink());
                    }
                })
                .map(new Func1<LPResRoomNoticeModel, IAnnouncementModel>() {
                    @Override
                    public IAnnouncementModel call(LPResRoomNoticeModel noticeModel) {
                        return noticeModel;
                    }
                });
    }

    @Override
    public void requestAnnouncement() {
        mLPSDKContext.getRoomServer().requestNotice();
    }

    @Override
    public void changeRoomAnnouncement(String content, String link) {
        // do nothing.
    }

    @Override
    public void forbidChat(IUserModel user, long forbidSpecificTime) {
        // do nothing.
    }

    @Override
    public Observable<IForbidChatModel> getObservableOfForbidChat() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectForbidChatUser()
                .map(new Func1<LPRoomForbidChatModel, IForbidChatModel>() {
                    @Override
                    public IForbidChatModel call(LPRoomForbidChatModel lpRoomForbidChatModel) {
                        return lpRoomForbidChatModel;
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getObservableOfIsSelfChatForbid() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectForbidChatSelf()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllAudioStatus() {
        return null;
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener onPhoneRollCallListener) {
        // do nothing
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        return mLPSDKContext.getGlobalVM().getPublishSubjectForBroadcastRev();
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcastCache() {
        return null;
    }

    @Nullable
    @Override
    public LPError sendBroadcast(String key, Object value, boolean isTransparent) {
        return null;
    }

    @Nullable
    @Override
    public LPError requestBroadcastCache(String key) {
        return null;
    }

    @Override
    public boolean isPlayBackOffline() {
        return isOffline;
    }

    @Override
    public HashMap<String, String> tryLocalPPTFile() {
        // Needs mRoomData, which is set during launch by the signal download online or by
        // OfflineVideoTask offline; call it only after that point.
        return mRoomData.pptFiles;
    }


    @Override
    public Observable<Void> getObservableOfReconnected() {
        return null;
    }

    @Override
    public String getRoomTitle() {
        return null;
    }

    @Override
    public long getRoomId() {
        return 0;
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return null;
    }

    @Override
    public boolean isClassStarted() {
        return false;
    }

    @Override
    public String getCustomerSupportDefaultExceptionMessage() {
        return null;
    }

    @Override
    public boolean isQuit() {
        return false;
    }

    @Override
    public Observable<LPCheckRecordStatusModel> requestIsCloudRecordAllowed() {
        return null;
    }

    @Override
    public boolean getForbidRaiseHandStatus() {
        return false;
    }

    @Override
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return null;
    }

    @Override
    public void requestForbidRaiseHand(boolean isForbid) {
        // do nothing.
    }

    @Override
    public boolean getAutoOpenCameraStatus() {
        return false;
    }


    @Override
    public boolean isTeacherOrAssistant() {
        return false;
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return false;
    }

    @Override
    public Observable<Boolean> getObservableOfShareDesktop() {
        return null;
    }


    @Override
    public Observable<Boolean> getObservableOfPlayMedia() {
        return mLPSDKContext.getGlobalVM().getObservableOfPlayMedia();
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return null;
    }


    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return null;
    }

    @Override
    public void sendSpeakInvite(int freeSpeakUserCount) {

    }

    @Override
    public LivePlayer getLivePlayer() {
        return null;
    }

    @Override
    public void sendJSCommonRoomRequest(String data) {

    }

    @Override
    public rx.subjects.BehaviorSubject<String> getObservableOfJSNotifier() {
        return null;
    }

    @Override
    public LPLoginModel getJSInfoMS() {
        return null;
    }

    @Override
    public LPResRoomLoginModel getJSInfoRS() {
        return null;
    }

    @Override
    public void switchRoom(LPLaunchListener launchListener) {

    }


    @Override
    public rx.subjects.PublishSubject<String> getPublishSubjectOfDebugVideo() {
        return null;
    }

    @Override
    public Observable<LPAnswerSheetModel> getObservableOfAnswerSheetStart() {
        return null;
    }

    @Override
    public Observable<Boolean> getObservableOfAnswerSheetEnd() {
        return null;
    }

    @Override
    public boolean submitAnswerSheet(List<String> answers) {
        return false;
    }

    @Override
    public String getAnimPPTToken() {
        return null;
    }

    @Override
    public Observable<LPInteractionAwardModel> getObservableOfAward() {
        return null;
    }

    @Override
    public void requestAward(String number, HashMap<String, Integer> data) {

    }

    @Override
    public List<String> getBackupPicHosts() {
        // Null offline, and null online until room info with a partner config has arrived.
        return mBackPicHosts;
    }

    @Override
    public String getDefaultPicHost() {
        return mDefaultPicHost;
    }

    /**
     * Set by onPlayCompleted and cleared by onPlay after it rewinds the engine.
     */
    private boolean isPlayCompleted;//是否已经播完
    /**
     * Last seek position seen before the online launch succeeded; the success handler replays it
     * and quitRoom resets it to 0.
     */
    private int videoStartPos;
    /**
     * Set to true only when the online launch chain succeeds; the offline path never sets it, so
     * offline seeks keep updating videoStartPos.
     */
    private boolean isMockServerInit;

    /*******************************************    OnLiveRoomListener   *******************************************/

    @Override
    public void onError(LPError lpError) {
        // Relays context errors, registered through setErrorListener in every constructor, to the
        // outside listener.
        if (mOnLiveRoomListener != null) mOnLiveRoomListener.onError(lpError);
    }

    @Override
    public void onVideoInfoInitialized(BJPlayerView bjPlayerView, HttpException e) {
    }

    @Override
    public void onPause(BJPlayerView bjPlayerView) {
        // Each player callback first updates mSAEngine and then forwards to mOnPlayerListener when
        // set, so the engine follows the video even without an outside listener.
        mSAEngine.pause();
        if (null != mOnPlayerListener) mOnPlayerListener.onPause(bjPlayerView);
    }

    @Override
    public void onPlay(BJPlayerView bjPlayerView) {
        // After the video has ended, seekTo(-1) goes to the engine before play resumes; the flag
        // is then cleared so later resumes go straight through.
        if (isPlayCompleted) {
            mSAEngine.seekTo(-1);
            isPlayCompleted = false;
        }
        if (null != mOnPlayerListener) mOnPlayerListener.onPlay(bjPlayerView);
    }

    @Override
    public void onError(BJPlayerView bjPlayerView, int i) {
        // A player error pauses the engine along with the video.
        mSAEngine.pause();
        if (null != mOnPlayerListener) mOnPlayerListener.onError(bjPlayerView, i);
    }

    @Override
    public void onUpdatePosition(BJPlayerView bjPlayerView, int i) {
        // Every position update from the video is passed to mSAEngine.updatePosition before the
        // outside listener sees it.
        mSAEngine.updatePosition(i);
        if (null != mOnPlayerListener) mOnPlayerListener.onUpdatePosition(bjPlayerView, i);
    }

    @Override
    public void onSeekComplete(BJPlayerView bjPlayerView, int i) {
        // Before the launch completes, the position is also kept in videoStartPos so the success
        // handler can seek again; the seek is still sent to the engine now.
        if (!isMockServerInit) videoStartPos = i;
        seekTo(i);
        if (null != mOnPlayerListener) mOnPlayerListener.onSeekComplete(bjPlayerView, i);
    }

    @Override
    public void onSpeedUp(BJPlayerView bjPlayerView, float v) {
        // Goes through speedUp so the engine gets the same rate as the video.
        speedUp(v);
        if (null != mOnPlayerListener) mOnPlayerListener.onSpeedUp(bjPlayerView, v);
    }

    @Override
    public void onVideoDefinition(BJPlayerView bjPlayerView, int i) {
        if (null != mOnPlayerListener) mOnPlayerListener.onVideoDefinition(bjPlayerView, i);
    }

    @Override
    public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem videoItem, SectionItem sectionItem) {
        // Pauses the engine and marks completion, so the next onPlay rewinds the engine first.
        mSAEngine.pause();
        isPlayCompleted = true;
        if (null != mOnPlayerListener) {
            mOnPlayerListener.onPlayCompleted(bjPlayerView, videoItem, sectionItem);
        }
    }

    @Override
    public void onVideoPrepared(BJPlayerView bjPlayerView) {
        if (null != mOnPlayerListener) {
            // This class ignores the view's own onVideoInfoInitialized. The outside listener
            // instead gets one here, built from the prepared duration with a null exception, right
            // before onVideoPrepared.
            mOnPlayerListener.onVideoInfoInitialized(bjPlayerView, bjPlayerView.getDuration(), null);
        }
        if (null != mOnPlayerListener) {
            mOnPlayerListener.onVideoPrepared(bjPlayerView);
        }
    }

    @Override
    public void onCaton(BJPlayerView bjPlayerView) {
    }

    @Override
    public String getVideoTokenWhenInvalid() {
        return "";
    }

    /**
     * Last offline task: takes the PBRoomData produced by the task before it, stamps the local
     * video path on it and publishes it both as its own result and in mRoomData, which
     * onTaskQueueFinished uses to start the video.
     */
    private class OfflineVideoTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

        private String offlineVideoPath;

        OfflineVideoTask(String offlineVideoPath) {
            super(null);
            this.offlineVideoPath = offlineVideoPath;
        }

        @Override
        public void run() {
            // In both offline constructors the previous item is PrepareSignalTask, and its result
            // must be a PBRoomData for this cast to hold.
            PBRoomData info = (PBRoomData) getPreviousTaskItem().getResult();
            info.offlineVideoPath = offlineVideoPath;
            mRoomData = info;
            setResult(info);
        }
    }

    /**
     * Turns offline queue events into launch callbacks on the listener passed to enterRoom, with
     * its own step counter.
     */
    private class TaskQueueListener implements LPSDKTaskQueue.LPTaskQueueListener {
        LPLaunchListener launchListener;
        /**
         * Starts at 0 and becomes 1 when the queue starts, so the first finished task is reported
         * as step 1.
         */
        int stepCount = 0;

        private TaskQueueListener(LPLaunchListener launchListener) {
            this.launchListener = launchListener;
        }

        @Override
        public void onTaskQueueShouldStart(LPSDKTaskQueue taskQueue) {
            // Offline rooms start their view models and listeners here, because only the online
            // constructor calls startVM.
            startVM();
            stepCount++;
        }


        @Override
        public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem taskItem) {
            // A failed task reports onLaunchError and returns true to pause the queue. A
            // successful one reports its step; with three tasks the reports are 1/3, 2/3 and 3/3.
            if (taskItem.getError() != null) {
                if (launchListener != null) launchListener.onLaunchError(taskItem.getError());
            } else if (launchListener != null) {
                launchListener.onLaunchSteps(stepCount, taskQueue.getTaskCount());
                stepCount++;
                BJFileLog.d(PBRoomImpl.class, TAG, "enterRoom local step=" + stepCount + "/count=" + taskQueue.getTaskCount());
            }
            return taskItem.getError() != null;
        }

        @Override
        public void onTaskQueueFinished(LPSDKTaskQueue taskQueue) {
            // Acts only when the queue reached Completed, so a paused or stopped queue gives no
            // success callback.
            if (taskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Completed) {
                if (mPlayerView != null && mPlayerView.getPlayerPresenter() != null) {
                    mPlayerView.setUserOrigin(1);
                    if (isOffline) {
                        // Points the view at the local video and starts it with playVideo(false).
                        mPlayerView.setVideoPath(mRoomData.offlineVideoPath);
                        mPlayerView.playVideo(false);
                        BJFileLog.d(PBRoomImpl.class, TAG, "enterRoom success offlineVideoPath=" + mRoomData.offlineVideoPath);
                    } else {
                        mPlayerView.getPlayerPresenter().videoItemLoaded(mRoomData);
                    }
                }
                if (mRoomData != null && isOffline) {
                    // Offline emojis come from the signal's local JSON file; the online path sets
                    // them in the constructor's combine step.
                    getChatVM().setExpressions(processExpressions(mRoomData));
                }
                if (launchListener != null) launchListener.onLaunchSuccess(PBRoomImpl.this);
            }
        }
    }

    /**
     * 处理表情
     */
    private List<LPExpressionModel> processExpressions(PBRoomData roomData) {
        List<LPExpressionModel> expressionModels = new ArrayList<>();
        if (roomData.signal.expression != null) {
            File file = roomData.signal.expression.localFile;
            String expressionStr = getJsonFileAsString(file);
            if (!TextUtils.isEmpty(expressionStr)) {
                ExpressionBean expressionBean = new Gson().fromJson(expressionStr, ExpressionBean.class);
                expressionModels = expressionBean.data.expression;
                if (isOffline) {
                    String dirPath = roomData.signal.expressionDir.localFile + File.separator;
                    for (LPExpressionModel model : expressionModels) {
                        String url = model.url;
                        // URLs shorter than four characters keep their original value.
                        if (url.length() > 3) {
                            String suffix = url.substring(url.length() - 4);
                            model.url = "file:" + File.separator + File.separator + dirPath + model.key + suffix;
                        }
                    }
                }
            }
        }
        return expressionModels;
    }

    /**
     * 获取指定文件的内容并转为字符串
     *
     * @param standbyChatFile 文件
     * @return 字符串
     */
    private String getJsonFileAsString(File standbyChatFile) {
        // Reads the file line by line as UTF-8 and joins the lines with no separator. A null file
        // gives an empty string, and a missing file is printed and yields nothing read.
        if (standbyChatFile == null) return "";
        StringBuilder sb = new StringBuilder();

        Scanner reader = null;
        try {
            reader = new Scanner(standbyChatFile, "utf-8");
            while (reader.hasNextLine()) {
                sb.append(reader.nextLine());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closes the scanner whether or not the read succeeded.
            if (null != reader) reader.close();
        }

        return sb.toString();
    }

    /**
     * True when a start video is set or the first start ad has an image URL; either one makes the
     * online success handler skip autoplay.
     */
    private boolean hasFrontAd(VideoItem videoItem) {
        return !TextUtils.isEmpty(videoItem.startVideo) || hasFrontAdImage(videoItem);
    }

    /**
     * Each link is null-checked in order, so a missing ad, an empty start array or a null first
     * entry all give false.
     */
    private boolean hasFrontAdImage(VideoItem videoItem) {
        return videoItem != null && videoItem.ad != null
                && videoItem.ad.start != null && videoItem.ad.start.length != 0
                && videoItem.ad.start[0] != null
                && !TextUtils.isEmpty(videoItem.ad.start[0].imageUrl);
    }

    /**
     * private 方法，启动 VMs
     */
    private void startVM() {
        // Creates the doc list, chat and online user VMs, the last of which also starts the speak
        // queue VM, then listens for media publishes and presenter changes. Each call replaces
        // mediaSubscription and presenterSubscription.
        getDocListVM();
        getChatVM();
        getOnlineUserVM();
        onMediaPublish();
        onPresenterChange();
    }
}
