/*
 * Turns player lifecycle callbacks into playback statistics events sent through the statistics
 * SDK, which the constructor initialises and onDestroy releases. setVideoInfo must supply a
 * VideoItem first, because sendEvent drops every event while videoItem is null. Callbacks such as
 * onPlay, ijkBufferStart, ijkBufferEnd, onSeekTo, onPause, onError and onComplete update shared
 * position, seek, block and playing state. Each of them then builds a field map in
 * reportPlayEvent, which sendEvent completes and submits. Between those calls a repeating
 * subscription sends "normal" events, and after every sent event playBegin moves up to playEnd, so
 * each event covers only the span since the previous one.
 */
package com.baijiahulian.player.playerview.report;

import android.content.Context;
import android.util.Log;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.utils.BJLog;
import com.baijiayun.hubble.sdk.HubbleStatisticsSDK;
import com.baijiayun.hubble.sdk.model.AppInfo;
import com.baijiayun.hubble.sdk.model.DevicePlatform;
import com.baijiayun.hubble.sdk.model.ReportMode;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdReporter {

    /**
     * Sent as the resolution name through mapDefinitionName: 0 to 4 have names, and every other
     * value is reported as "audio".
     */
    private int definition;
    private float speed;
    private String cdn;
    private int duration;
    private long fileSize;
    private String fileType;
    /**
     * Static, so it is shared by every instance; both reportPlayEvent and reportAd send it as
     * "uuid", and it stays empty until setUUID is called.
     */
    private static String uuid = "";

    private String logTag = "BJVideoPlayer";
    private String userName;
    private int userNumber;
    private int netType;

    /**
     * Playback positions: reportPlayEvent multiplies both by 1000, and sendEvent resets playBegin
     * to playEnd after each sent event.
     */
    private long playBegin;
    private long playEnd;
    private int contentType;

    /**
     * Kept from onSeekTo until the next ijkBufferEnd: seekPosition becomes playEnd of the "seek"
     * event and seekTo becomes the new playBegin.
     */
    private int seekTo;
    private long seekPosition;
    /**
     * Gates block reporting. ijkBufferEnd sets it true at the end of any buffering, and source
     * changes, seeks, pauses and errors clear it, so the buffering that follows those is not
     * counted as a block.
     */
    private boolean playing;
    /**
     * Makes onPlay add one "firstplaywait" event; the first onPlay clears it and onComplete sets
     * it again.
     */
    private boolean firstPlay;

    /**
     * Wall-clock milliseconds: blockDuration is the length of the last block, and prepareTime is
     * where the first-play wait starts.
     */
    private long blockStart;
    private long blockDuration;
    private long prepareTime;

    public static String getUUID() {
        return uuid;
    }
    
    public static void setUUID(String uuid) {
        AdReporter.uuid = uuid;
    }

    /**
     * In seconds, 120 by default, and read only when a timer is created.
     */
    private int reportInterval;
    private boolean seeking;

    /**
     * Clears per-video state and videoItem, so events are dropped until a new VideoItem is set;
     * user data, network type, firstPlay, seek state, fileSize and the timer are left untouched.
     */
    void reset() {
        videoItem = null;
        playEnd = 0;
        playBegin = 0;
        speed = 0;
        definition = 0;
        duration = 0;
        cdn = null;
        fileType = null;
        playing = false;
        contentType = 0;
    }

    /**
     * Sent as "clientype" with every play and ad event.
     */
    private final int clientType = 3;
    private VideoItem videoItem;
    private Context mContext;
    private Subscription reportSubscription;

    public AdReporter(Context context) {
        playBegin = 0;
        playEnd = 0;
        contentType = 0;
        userNumber = 0;
        seekTo = 0;
        seekPosition = 0;
        playing = false;
        firstPlay = true;
        blockStart = 0;
        blockDuration = 0;
        prepareTime = 0;
        reportInterval = 120;
        seeking = false;

        mContext = context;
        AppInfo appInfo = new AppInfo();
        appInfo.channel = "bjcloud";
        appInfo.version = "1.7.18";
        appInfo.devicePlatform = DevicePlatform.AndroidPhone;
        appInfo.type = logTag;

        // Initialises the SDK in wifiRealTime report mode under the tag that is later used as the
        // event source for every onEvent call.
        HubbleStatisticsSDK.initSDK(mContext, logTag, appInfo, ReportMode.wifiRealTime);
    }

    public void setVideoInfo(VideoItem videoItem, int definition, float speed,
            String cdn, long fileSize) {
        // Runs first so that values from the previous video do not carry into events for this one.
        reset();
        this.videoItem = videoItem;
        this.definition = definition;
        this.speed = speed;
        this.cdn = cdn;
        this.fileSize = fileSize;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserInfo(String userName, int userNumber) {
        this.userName = userName;
        this.userNumber = userNumber;
    }

    public void setDuration(int duration) {
        this.duration = duration;

    }

    public void onUpdatePlayPosition(int position) {
        // playBegin is replaced here only when it is negative; otherwise only playEnd follows the
        // position, so the next event's span grows until sendEvent moves playBegin up.
        if (playBegin < 0) {
            playBegin = position;
        }

        playEnd = position;
    }

    public void onPrepared() {
        // Start of the wait that the next "firstplaywait" event measures; onBufferingBlock moves
        // it as well.
        prepareTime = System.currentTimeMillis();
    }

    public void onBufferingUpdate(int position, int percent) {

    }

    public void onBufferingBlock() {
        prepareTime = System.currentTimeMillis();
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
        // Clearing playing means the buffering that follows a CDN change reports neither "block"
        // nor "blockend".
        playing = false;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setFileType(String path) {
        if (path == null) {
            return;
        }

        // Keeps the text after the last dot, so "a/b.mp4" gives "mp4"; a null path, a path with no
        // dot, or one whose only dot comes first leaves fileType unchanged.
        int index = path.lastIndexOf(".");
        if (index > 0) {
            fileType = path.substring(index + 1);
        }
    }

    public void setDefinitionAndSize(int definition, long fileSize) {
        this.definition = definition;
        this.fileSize = fileSize;
        // As with setCdn, the buffering after a definition change is not reported as a block.
        playing = false;
    }

    public void onPlay(int net, int position) {
        // Both ends are set to the start position, so the "play" and "firstplaywait" events report
        // a duration of 0.
        playBegin = position;
        playEnd = position;
        netType = net;


        reportPlayEvent("play", playBegin,
                playEnd,
                cdn,
                netType,
                definition,
                speed);

        if (firstPlay) {
            reportPlayEvent("firstplaywait", playBegin,
                    playEnd,
                    cdn,
                    netType,
                    definition,
                    speed);
        }

        firstPlay = false;

        // Does nothing while a subscription is held, so repeated onPlay calls do not stack timers.
        startReportTimer();
    }

    public void onIjkCaton() {
    }

    public void ijkBufferStart() {
        // Only counted while playing, so buffering right after a seek, pause, error or source
        // change is not reported as a block.
        if (playing == true) {
            blockStart = System.currentTimeMillis();
            reportPlayEvent("block", playBegin,
                    playEnd,
                    cdn,
                    netType,
                    definition,
                    speed);

            // The timer stays stopped for the whole block, so no "normal" events are sent while
            // stalled.
            stopReportTimer();
        }
    }

    public void ijkBufferEnd() {
        if (playing == true) {
            // Block length in milliseconds: a start of 10000 and an end of 12500 give 2500, sent
            // as both "extern" and "waittime".
            blockDuration = System.currentTimeMillis() - blockStart;
            reportPlayEvent("blockend", playBegin,
                    playEnd,
                    cdn,
                    netType,
                    definition,
                    speed);


            startReportTimer();
        }

        // The end of buffering after a seek closes the old span. For onSeekTo(100, 40), the "seek"
        // event runs from playBegin to 40 with seekto 100000, and then playBegin becomes 100,
        // overriding the playBegin = playEnd that sendEvent just did.
        if (seeking == true) {
            playEnd = seekPosition;
            reportPlayEvent("seek", playBegin,
                    playEnd,
                    cdn,
                    netType,
                    definition,
                    speed);


            playBegin = seekTo;
            seeking = false;
            startReportTimer();
        }

        // Set last, so the blockend branch above runs only for buffering that began while already
        // playing.
        playing = true;
    }

    public void onPause() {
        reportPlayEvent("pause", playBegin,
                playEnd,
                cdn,
                netType,
                definition,
                speed);


        playing = false;
        stopReportTimer();
    }

    public void onSeekTo(int seek, int position) {
        // Only records the seek; nothing is sent until ijkBufferEnd, and clearing playing makes
        // that call skip its blockend branch.
        seekTo = seek;
        seekPosition = position;
        stopReportTimer();
        seeking = true;
        playing = false;
    }

    public void onError(int type, int code) {
        // The timer stops before the report, and playing is cleared afterwards so that the next
        // buffering is not a block.
        stopReportTimer();
        reportPlayEvent("playerror", playBegin,
                playEnd,
                cdn,
                netType,
                definition,
                speed);

        playing = false;
    }

    public void onComplete() {
        stopReportTimer();
        reportPlayEvent("endplay", playBegin,
                playEnd,
                cdn,
                netType,
                definition,
                speed);


        // Re-arming firstPlay makes the next onPlay send a fresh "firstplaywait"; playing is left
        // as it is.
        firstPlay = true;
    }

    /**
     * Sends one ad event without using the shared play state. videoItem must be non-null, with a
     * non-empty ad.start array (adType 1) or ad.end array (any other adType), because element 0 is
     * read unchecked and the null guard of sendEvent does not apply here.
     */
    public void reportAd(int adType, int reportType, VideoItem videoItem) {
        HashMap<String, String> extended = new HashMap<>();
        extended.put("type", "video_vod_ad");
        extended.put("uuid", getUUID());

        if (adType == 1) {
            extended.put("ad_id", String.valueOf(videoItem.ad.start[0].adId));
        } else {
            extended.put("ad_id", String.valueOf(videoItem.ad.end[0].adId));
        }

        extended.put("report_type", String.valueOf(reportType));
        extended.put("clientype", String.valueOf(clientType));

        extended.put("partner_id", String.valueOf(videoItem.videoInfo.partnerId));

        extended.put("fid", String.valueOf(videoItem.videoId));
        extended.put("guid", String.valueOf(videoItem.guid));
        extended.put("version", "1.7.18");

        extended.put("env", "test");

        Log.i("Habo", extended.toString());

        HubbleStatisticsSDK.onEvent(mContext, logTag, "2", "video_vod_ad",
                null, extended);

    }

    public void onDestroy() {
        stopReportTimer();
        HubbleStatisticsSDK.release();
    }

    private void stopReportTimer() {
        // The field is cleared only when the subscription was still active, and startReportTimer
        // creates a new one only while the field is null.
        if (reportSubscription != null && reportSubscription.isUnsubscribed() == false) {
            reportSubscription.unsubscribe();
            reportSubscription = null;
        }
    }

    // Periodically reports a "normal" event while playing
    private void startReportTimer() {
        // getReportInterval() is passed twice with TimeUnit.SECONDS; each callback sends a
        // "normal" event for the span since the previous event, using the state as it is at that
        // moment.
        if (reportSubscription == null) {
            reportSubscription = Observable.interval(getReportInterval(),
                    getReportInterval(), TimeUnit.SECONDS).subscribe(new Action1() {

                @Override
                public void call(Object times) {

                    reportNormal((Long) times);
                }

                public void reportNormal(Long times) {
                    reportPlayEvent("normal", playBegin, playEnd, cdn,
                            netType, definition, speed);
                }
            });
        }
    }

    public void onChangeContentType(int type) {
        contentType = type;
    }

    public void onUrlChanged(String videoUrl) {

    }

    protected void reportPlayEvent(String event,
                                   long playbegintime,
                                   long playendtime,
                                   String cdn,
                                   int net,
                                   int resolution,
                                   float playSpeed) {

        // playbegintime, playendtime and cdn come from the arguments, while net and resolution are
        // read from the netType and definition fields.
        HashMap<String, String> extended = new HashMap<>();
        extended.put("uuid", getUUID());
        extended.put("type", "video_vod");
        extended.put("event", event);


        // Positions are scaled by 1000 and duration is their difference, so begin 30 and end 150
        // give 120000.
        extended.put("playbegintime", String.valueOf(playbegintime * 1000));
        extended.put("playendtime", String.valueOf(playendtime * 1000));
        extended.put("duration", String.valueOf(
                (playendtime - playbegintime) * 1000));

        extended.put("cdn", cdn);
        extended.put("net", String.valueOf(mapNetType(netType)));
        extended.put("resolution", mapDefinitionName(definition));

        // String.valueOf turns an unset fileType into the text "null".
        extended.put("playfiletype", String.valueOf(fileType));
        extended.put("filesize", String.valueOf(fileSize));
        extended.put("contenttype", Integer.toString(contentType));


        // Names are compared ignoring case, and only blockend, firstplaywait and seek get extra
        // fields.
        if (event.equalsIgnoreCase("blockend") == true) {
            extended.put("extern", String.valueOf(blockDuration));
            extended.put("waittime", String.valueOf(blockDuration));
        }

        if (event.equalsIgnoreCase("firstplaywait") == true) {
            /* 首次等待时间：从 prepare（或上次缓冲卡顿）到首次播放 */
            long timedef = System.currentTimeMillis() - prepareTime;
            extended.put("waittime", String.valueOf(timedef));
        }

        if (event.equalsIgnoreCase("seek") == true) {
            // seekTo is scaled by 1000 like the positions.
            extended.put("seekto", String.valueOf(seekTo * 1000));
        }
        sendEvent(event, extended);
    }

    private void sendEvent(String playstatus, HashMap<String, String> extended) {

        // Events before setVideoInfo are dropped silently, and playBegin then does not advance.
        if (videoItem == null) {
            return;
        }

        extended.put("clientype", String.valueOf(clientType));
        extended.put("partner_id", String.valueOf(videoItem.videoInfo.partnerId));

        // Total length from setDuration, scaled by 1000 like the positions.
        extended.put("totaltime", String.valueOf(duration * 1000));
        extended.put("fid", String.valueOf(videoItem.videoId));
        extended.put("guid", String.valueOf(videoItem.guid));
        extended.put("version", "1.7.18");

        extended.put("user_name", userName);
        extended.put("speedup", String.valueOf(speed));
        extended.put("user_number", String.valueOf(userNumber));

        extended.put("env", "test");

        // Starts the next span at this event's end, so consecutive "normal" events do not overlap.
        playBegin = playEnd;

        BJLog.d("report", extended.toString());

        // The SDK event name is the event prefixed with "video_", for example "video_blockend".
        HubbleStatisticsSDK.onEvent(mContext, logTag, "2", "video_" + playstatus,
                null, extended);

    }

    /**
     * Maps 3 to 2, both 2 and 4 to 3, 5 to 4, 6 to 5, and anything else to 0.
     */
    private int mapNetType(int dest) {
        int ret = 0;
        switch (dest) {
            case 3:
                ret = 2;
                break;
            case 2:
            case 4:
                ret = 3;
                break;
            case 5:
                ret = 4;
                break;
            case 6:
                ret = 5;
                break;

        }

        return ret;
    }

    /**
     * Values 0 to 4 map to names; every other value, negative ones included, becomes "audio".
     */
    private String mapDefinitionName(int definition) {
        String ret = "std";
        switch (definition) {
            case 0:
                ret = "std";
                break;

            case 1:
                ret = "high";
                break;

            case 2:
                ret = "super";
                break;

            case 3:
                ret = "720p";
                break;

            case 4:
                ret = "1080p";
                break;

            default:
                ret = "audio";
                break;
        }

        return ret;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    /**
     * Affects only the next timer created; a running one keeps its interval.
     */
    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }
}
