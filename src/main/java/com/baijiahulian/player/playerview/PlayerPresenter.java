/*
 * Presenter for a video player view: it resolves what to play, tracks preparation state, and
 * forwards playback events to an AdReporter. Content comes either from a local URL, wrapped in a
 * one-item VideoItem, or from VideoInfoLoader using partner credentials, course/video IDs and a
 * token. Call initPartner before any remote playVideo or reloadSections. Call initVideoSerial or
 * initVideoUrl to choose the content. Then call playVideo once to load and again to prepare or
 * start. The loaded VideoItem, the definition code and the CDN index together pick the URL that
 * getSelectedVideoUrl returns. Player callbacks move playState between INIT, PREPARING and
 * PREPARED.
 */
package com.baijiahulian.player.playerview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.bean.PlayItem;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.SectionListData;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.report.AdReporter;
import com.baijiahulian.player.utils.ErrorCodes;
import com.baijiahulian.player.utils.Utils;
import com.baijiayun.log.BJFileLog;

import java.net.URI;

public class PlayerPresenter implements IPlayerViewContact.IPlayer, VideoInfoLoader.LoadCallback {

    private IPlayerViewContact.PlayerView view;

    // 请求视频回调
    @Override
    public void onSuccess(Object data) {
        // The loader's payload is cast without a check and goes through onVideoInfoLoaded, which
        // drops it unless its videoId still matches the current one.
        onVideoInfoLoaded((VideoItem) data);
    }
    /**
     * The view receives load results and playback commands. eventListener receives every reported
     * event, and it must be non-null because it is dereferenced without checks.
     */
    public PlayerPresenter(IPlayerViewContact.PlayerView view,AdReporter eventListener) {
        this.view = view;
        this.eventListener = eventListener;
    }
    /**
     * INIT means the next playVideo calls prepareAsync. PREPARING means repeat playVideo calls do
     * nothing. PREPARED means playVideo calls start.
     */
    private enum PlayState {
        INIT,
        PREPARING,
        PREPARED,
    }

    /**
     * Stays null until initPartner runs; the remote branches of playVideo and reloadSections throw
     * IllegalStateException while it is null.
     */
    private VideoInfoLoader videoLoader;
    private VideoItem videoItem;
    private long courseId;
    private long videoId;
    private String videoUrl;
    private PlayState playState = PlayState.INIT;

    private int partnerLevel;
    private AdReporter eventListener;
    private boolean rateRequired = false;
    /**
     * Definition code read by selectPlayItem: 0 low, 1 high, 2 superHD, 3 720p, 4 1080p, 5 audio.
     */
    private int videoDefinition = 0;
    private boolean callerDefinition = false;
    /**
     * Position in the selected PlayItem's cdnList; switchCDN advances it and a definition change
     * resets it to 0.
     */
    private int cdnIndex = 0;
    private float videoRate = 1.0f;
    private String userAgent;
    /**
     * Kept across resetParams, so it replaces the server section list on every later load until
     * changed.
     */
    private SectionItem[] customSections;

    private String videoToken=null;

    private int userOrigin=0;// 用户是来自直播课 还是 录播课 0是录播课,1是直播课

    /**
     * Called by initVideoUrl and both initVideoSerial overloads. It leaves partner settings,
     * customSections, userOrigin and rateRequired untouched.
     */
    @Override
    public void resetParams() {
        this.videoDefinition = 1;
        this.callerDefinition = false;
        this.cdnIndex = 0;
        this.videoRate = 1.0f;
        this.videoId = 0;
        this.courseId = 0;
        this.videoUrl = null;
        this.playState = PlayState.INIT;
        this.videoItem = null;
        this.videoToken=null;
    }
    public void resetPlayState(){
        this.playState = PlayState.INIT;
    }
    @Override
    public void initPartner(long partnerId, String secretKey, int level, int app) {
        // Clamps the level into 0..2, so level 5 becomes 2 and -1 becomes 0.
        partnerLevel = Math.max(0, Math.min(2, level));
        videoLoader = new VideoInfoLoader(partnerId, secretKey, app);
    }

    @Override
    public void initUAString(String userAgent) {
        this.userAgent = userAgent;
        // When the loader does not exist yet, the agent is only stored here, and initPartner does
        // not pass it on later, so call initPartner first.
        if (videoLoader != null) {
            videoLoader.setUserAgent(userAgent);
        }
    }
    @Override
    public void initVideoUrl(String videoUrl) {
        resetParams();
        this.videoUrl = videoUrl;
    }

    @Override
    public void setUserInfo(String userName) {
        eventListener.setUserName(userName);
    }

    @Override
    public void setUserInfo(String userName, int userNumber){
        eventListener.setUserInfo(userName, userNumber);
    }
    @Override
    public synchronized void initVideoSerial(long courseId, long videoId, String videoToken) {
        resetParams();
        this.courseId = courseId;
        this.videoId = videoId;
        this.videoToken=videoToken;
    }

    @Override
    public synchronized void initVideoSerial(long courseId, long videoId, String token, int definition) {
        resetParams();
        this.courseId = courseId;
        this.videoId = videoId;
        this.videoToken=token;
        this.videoDefinition = definition;
        this.callerDefinition = true;
    }

    @Override
    public void setCustomSectionList(SectionItem[] sections) {
        this.customSections = sections;
        // Applies the sections to an already loaded item straight away and calls
        // onVideoLoaded(null) so the view redraws them.
        if (videoItem != null) {
            videoItem.sectionList = sections;
            view.onVideoLoaded(null);
        }
    }

    @Override
    public void playVideo() {
        // With no item yet, a call either builds a local item, reports failure when there is no
        // id, or starts an asynchronous load. A later call does the prepare or start.
        if (videoItem == null) {
            if (videoId == 0 && videoUrl != null) {
                videoItem = buildLocalVideoItem(videoUrl);

                //从文件后缀名获取类型
                String ext = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
                if (ext != null) {
                    // A .mp3 URL sets definition 5. The local item has no audio entry, so
                    // selectPlayItem falls back to playInfo.low, which holds the URL.
                    if (ext.equals("mp3")) {
                        videoDefinition = 5;
                    }
                }
                view.onVideoLoaded(null);
                eventListener.setVideoInfo(null, videoDefinition, videoRate, "unknown", 0);
            } else if (videoId == 0) {
                view.onVideoLoaded(new HttpException(ErrorCodes.unknownErrorCode, "视频信息加载失败，请退出重试!"));
            } else {
                if (videoLoader == null) {
                    throw new IllegalStateException("还未初始化合作方 ID");
                }
                if (videoToken==null||videoToken.trim().equals("")) {
                    throw new IllegalStateException("视频token不正确(当前值为null或空白字符串)");
                }
                videoLoader.loadVideo(videoId, courseId, partnerLevel,videoToken,this);
                view.onVideoLoading();
            }
        } else {
            // A call made while PREPARING matches neither branch, so repeated taps do not issue a
            // second prepareAsync.
            if (playState == PlayState.PREPARED) {
                Log.d("BJPlayerView", "is prepared will call start");
                BJFileLog.d(PlayerPresenter.class,"PlayerPresenter", "is prepared will call start");
                view.start();
            }
            if (playState == PlayState.INIT) {
                Log.d("BJPlayerView", "not prepared will call prepareAsync");
                BJFileLog.d(PlayerPresenter.class,"PlayerPresenter", "not prepared will call prepareAsync");

                view.prepareAsync();
                // Set after prepareAsync returns; onPrepared, onError or onCompletion later move
                // the state on.
                playState = PlayState.PREPARING;
            }
        }
    }

    @Override
    public boolean isPlayLocalVideo() {
        // Needs videoId of 0 or below together with a URL, so a serial video, with its nonzero id
        // and null URL, never counts as local.
        return videoId <= 0 && videoUrl != null;
    }

    @Override
    public void pauseVideo(){
        view.pause();
    }

    @Override
    public void reloadSections(long sectionListId) {
        if (videoLoader == null) {
            throw new IllegalStateException("还未初始化合作方 ID");
        }
        // Failures are ignored. Success replaces the sections only if an item is loaded at that
        // time, then refreshes the view.
        videoLoader.loadSections(sectionListId, videoId, partnerLevel, new VideoInfoLoader.LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                onSectionsLoaded((SectionListData.SectionList) data);
            }

            @Override
            public void onFailure(HttpException e) {

            }

            public void onSectionsLoaded(SectionListData.SectionList sections) {
                if (videoItem != null) {
                    videoItem.sectionList = sections.sectionList;
                    view.onVideoLoaded(null);
                }
            }
        });
    }

    @Override
    public void onVideoRate(boolean viewed) {
        rateRequired = viewed;
    }

    @Override
    public boolean needVideoRate() {
        return rateRequired;
    }

    @Override
    public void setVideoDefinition(int definition) {
        // Selecting the current definition again is a no-op and does not mark a rate as required.
        if (definition == videoDefinition) {
            return;
        }
        onVideoRate(true);
        videoDefinition = definition;
        cdnIndex = 0;
        // Back to INIT so the next playVideo prepares the new stream. cdnIndex is reset first so
        // the size reported below comes from the new item.
        playState = PlayState.INIT;
        PlayItem item = selectPlayItem();
        eventListener.setDefinitionAndSize(definition, item == null ? 0 : item.size);
    }

    @Override
    public VideoItem getVideoItem() {
        return videoItem;
    }

    @Override
    public String getSelectedVideoUrl() {
        if (videoItem == null) {
            return null;
        }
        PlayItem item = selectPlayItem();
        if (item == null || item.cdnList == null) {
            return null;
        }
        // The modulo keeps the index inside a shorter list: index 2 with two CDNs reads entry 0.
        CDNInfo info = item.cdnList[cdnIndex % item.cdnList.length];
        if (info != null) {
            eventListener.setFileType(info.url);
        }
        return info != null ? info.url : null;
    }

    @Override
    public SectionItem nextSection() {
        if (videoItem == null) {
            return null;
        }
        if (videoItem.sectionList == null) {
            return null;
        }
        // A single section has no successor, so it returns null without scanning.
        if (videoItem.sectionList.length <= 1) {
            return null;
        }
        for (int i = 0; i < videoItem.sectionList.length; i++) {
            // Finds the section holding the current video and returns the one after it. For
            // section ids 10, 11, 12 and current video 11, it returns the section for 12; the last
            // one, or no match, gives null.
            if (videoItem.sectionList[i].videoId == videoItem.videoId) {
                if (i < videoItem.sectionList.length - 1) {
                    return videoItem.sectionList[i + 1];
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public boolean switchCDN() {
        if (videoItem == null) {
            return false;
        }
        PlayItem item = selectPlayItem();
        if (item == null || item.cdnList == null || item.cdnList.length == 0) {
            return false;
        }
        // Advances cyclically through the CDNs. With three CDNs, index 0 becomes 1 (true), 1
        // becomes 2 (true), and 2 wraps to 0 (false), which signals that every CDN has been tried.
        cdnIndex = (cdnIndex + 1) % item.cdnList.length;
        if (cdnIndex == 0) {
            return false;
        } else {
            // Reports the new CDN and resolves its host in the background for the reporter.
            eventListener.setCdn(item.cdnList[cdnIndex].cdn);
            pingCdnHost();
            return true;
        }
    }

    @Override
    public int getVideoDefinition() {
        return this.videoDefinition;
    }

    @Override
    public float getVideoRate() {
        return this.videoRate;
    }

    // 按当前清晰度取播放项，取不到时按 low/high/superHD/720p/1080p 顺序回退
    public PlayItem selectPlayItem() {
        // Returns null when no item or play info is loaded; callers treat null as nothing to play.
        if (videoItem == null || videoItem.playInfo == null) {
            return null;
        }
        PlayItem item = null;
        if (videoDefinition == 5) {
            item = videoItem.playInfo.audio;
        } else if (videoDefinition == 0) {
            item = videoItem.playInfo.low;
        } else if (videoDefinition == 1) {
            item = videoItem.playInfo.high;
        } else if (videoDefinition == 2) {
            item = videoItem.playInfo.superHD;
        } else if (videoDefinition == 3) {
            item = videoItem.playInfo._720p;
        } else if (videoDefinition == 4) {
            item = videoItem.playInfo._1080p;
        }
        // Covers both an unknown code and a missing requested quality. For example, definition 3
        // with no _720p entry but a low entry returns low.
        if (item == null) {
            if (null != videoItem.playInfo.low) {
                item = videoItem.playInfo.low;
            } else if (null != videoItem.playInfo.high) {
                item = videoItem.playInfo.high;
            } else if (null != videoItem.playInfo.superHD) {
                item = videoItem.playInfo.superHD;
            } else if (null != videoItem.playInfo._720p) {
                item = videoItem.playInfo._720p;
            } else if (null != videoItem.playInfo._1080p) {
                item = videoItem.playInfo._1080p;
            }
        }
        return item;
    }

    @Override
    public void onPrepared() {
        // The only place that sets PREPARED, which allows playVideo to call start directly.
        playState = PlayState.PREPARED;
        eventListener.onPrepared();
    }

    @Override
    public void onUpdatePlayPosition(int sec) {
        eventListener.onUpdatePlayPosition(sec);
    }

    @Override
    public void onUpdateDuration(int duration) {
        eventListener.setDuration(duration);
    }

    @Override
    public void onError(int what, int extra) {
        // Errors and completion both return to INIT, so the next playVideo calls prepareAsync
        // again instead of start.
        playState = PlayState.INIT;
        eventListener.onError(what, extra);
    }

    @Override
    public void onCompletion() {
        playState = PlayState.INIT;
        eventListener.onComplete();
    }

    @Override
    public void onSeekTo(int from, int to) {
        eventListener.onSeekTo(from, to);
    }

    @Override
    public void onBufferingUpdate(int from, int to) {
        eventListener.onBufferingUpdate(from, to);
    }

    @Override
    public void onBufferingBlock() {
        eventListener.onBufferingBlock();
    }

    @Override
    public void onCaton(String catonType) {
    }

    @Override
    public void onSetRate(float rate) {
        videoRate = rate;
        eventListener.setSpeed(rate);
    }

    @Override
    public void onPlay(int from, int duration) {
        eventListener.onPlay(from, duration);
    }

    @Override
    public void onPause() {
        eventListener.onPause();
    }

    @Override
    public void onDestroy() {
        eventListener.onDestroy();
        // Cancels any pending info or section request so its callback cannot reach a destroyed
        // view.
        if (videoLoader != null) {
            videoLoader.cancel();
        }
    }

    @Override public void onIjkCaton() {
        eventListener.onIjkCaton();
    }


    @Override
    public void ijkBufferStart(){
        eventListener.ijkBufferStart();
    }
    @Override
    public void ijkBufferEnd(){
        eventListener.ijkBufferEnd();
    }

    private VideoItem buildLocalVideoItem(String url) {
        VideoItem item = new VideoItem();
        // Integer.MIN_VALUE is used as this item's id and copied into videoInfo. The one CDN entry
        // holds the raw URL under playInfo.low, which the fallback in selectPlayItem always
        // reaches.
        item.videoId = Integer.MIN_VALUE;
        item.videoInfo = new SectionItem();
        item.videoInfo.videoId = item.videoId;
        item.videoInfo.title = url;
        item.playInfo = new VideoItem.PlayInfo();
        item.playInfo.low = new PlayItem();
        item.playInfo.low.cdnList = new CDNInfo[1];
        CDNInfo info = new CDNInfo();
        info.url = url;
        item.playInfo.low.cdnList[0] = info;
        return item;
    }

    @Override
    public void onFailure(HttpException error) {
        // Passes the loader's error to the view as the load result, so the view gets a non-null
        // exception here.
        view.onVideoLoaded(error);
        Log.e("PlayerPresenter", "load video info failure " + error.getMessage());
        BJFileLog.e(PlayerPresenter.class,"PlayerPresenter", "load video info failure " + error.getMessage());

    }

    public synchronized void onVideoInfoLoaded(VideoItem item) {
        // A response for another video, such as one requested before initVideoSerial changed the
        // id, is only logged and discarded.
        if (videoId == item.videoId) {
            videoItemLoaded(item);
        } else {
            Log.w("PlayerPresenter", "videoId not match");
        }
    }

    @Override
    public void onChangeContentType(int type) {
        eventListener.onChangeContentType(type);
    }

    private void pingCdnHost() {
        // Local playback has no remote host to resolve.
        if (isPlayLocalVideo()) {
            return;
        }
        final String cdnUrl = getSelectedVideoUrl();
        if (cdnUrl != null) {
            // URI parsing and the host lookup run on a new thread. Any exception is caught inside
            // it, so failures are only logged.
            Thread t = new Thread() {
                @Override public void run() {
                    try {
                        URI uri = new URI(cdnUrl);
                        final String host = uri.getHost();
                        if (TextUtils.isEmpty(host)) {
                            Log.w("PlayerPresenter", "the host of cdn is empty");
                            BJFileLog.w(PlayerPresenter.class,"PlayerPresenter", "the host of cdn is empty");

                        } else {
                            final com.stealthcopter.networktools.b_2 pt = com.stealthcopter.networktools.b_2.a(host);
                            pt.b(50).a(3000).c(3).a(new com.stealthcopter.networktools.b_2.a_2() {
                                @Override
                                public void a(com.stealthcopter.networktools.a.b_2 pingResult) {
                                    // Only a result with a non-null address leads to onUrlChanged
                                    // with that host address. Any other result is logged as text.
                                    if (pingResult.a() && !pingResult.b() && pingResult.d() != null) {
                                        String ip = pingResult.d().getHostAddress();
                                        if (!TextUtils.isEmpty(ip)) {
                                            eventListener.onUrlChanged(ip);
                                            BJFileLog.i(PlayerPresenter.class,"PlayerPresenter", "update cdn ip=" + ip);
                                        }
                                        pt.a();
                                    } else {
                                        Log.d("PlayerPresenter", pingResult.toString());
                                        BJFileLog.d(PlayerPresenter.class,"PlayerPresenter", pingResult.toString());
                                    }
                                }

                                @Override public void a(com.stealthcopter.networktools.a.c_2 pingError) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.w("PlayerPresenter", "ping cdn host failed " + e.getMessage());
                        BJFileLog.w(PlayerPresenter.class,"PlayerPresenter", "ping cdn host failed " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        }
    }

    @Override
    public void setCurUserOrigin(int userOrigin) {
        this.userOrigin = userOrigin;
    }

    @Override public void reStartPlayVideo(String videoToken ) {
        // Clearing the item sends playVideo down its load path again. An empty token keeps the
        // previous one.
        videoItem = null;
        if (!TextUtils.isEmpty(videoToken)){
            this.videoToken=videoToken;
        }
        playVideo();
    }

    @Override public void videoItemLoaded(VideoItem item) {
        videoItemLoaded(item,"");
    }

    @Override
    public void videoItemLoaded(VideoItem item, String videoToken) {
        this.videoItem = item;
        // Adopts the loaded item's id and clears courseId. The default definition comes from
        // vodDefaultDefinition for userOrigin 0 (recorded course) and from playbackDefDefinition
        // otherwise.
        this.videoId = item.videoId;
        if (!TextUtils.isEmpty(videoToken)){
            this.videoToken=videoToken;
        }
        this.courseId = 0;
        if (callerDefinition) {
            // Keeps the definition passed to initVideoSerial.
        } else if (userOrigin == 0) {
            videoDefinition = Utils.getVideoDefinitionFromString(item.vodDefaultDefinition);
        } else {
            videoDefinition = Utils.getVideoDefinitionFromString(item.playbackDefDefinition);
        }
        BJFileLog.d(PlayerPresenter.class,"PlayerPresenter", "videoItemLoaded mVideoDefinition=" + Utils.getVideoDefinitionFromInt(videoDefinition));
        // 合并音频链接进来
        if (!TextUtils.isEmpty(videoItem.audioUrl)) {
            // Wraps audioUrl and audioSize as a one-CDN audio PlayItem so definition 5 can select
            // it like any other quality.
            videoItem.playInfo.audio = new PlayItem();
            videoItem.playInfo.audio.cdnList = new CDNInfo[1];
            CDNInfo info = new CDNInfo();
            info.url = videoItem.audioUrl;
            info.size = videoItem.audioSize;
            videoItem.playInfo.audio.cdnList[0] = info;
        }

        PlayItem playItem = selectPlayItem();
        if (playItem == null) {
            // No playable item at all is reported to the view as an HttpException with code -1.
            view.onVideoLoaded(new HttpException(-1, ""));
        } else {
            // Indexes cdnList with cdnIndex modulo its length, and reads playItem.size for the
            // report.
            String cdn = String.valueOf(playItem.cdnList[cdnIndex % playItem.cdnList.length].cdn);
            eventListener.setVideoInfo(videoItem, videoDefinition, videoRate, cdn, playItem.size);
            eventListener.setReportInterval(item.reportInterval);
            if (customSections != null) {
                // Custom sections override the server's list before the view is told the load
                // finished.
                videoItem.sectionList = customSections;
            }
            view.onVideoLoaded(null);
            pingCdnHost();
        }
    }

    @Override public void resetCdnIndex() {
        // Points playback back at the first CDN of the selected item without changing playState.
        this.cdnIndex=0;
    }
}
