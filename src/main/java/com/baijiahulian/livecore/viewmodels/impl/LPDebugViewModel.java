/*
 * Answers debug commands that arrive on the global view model's debug stream. Each command is read
 * from its command_type field and either reports state (runtime details, per-link stream
 * statistics, the local debug log) or changes it (UDP server, capture quality, call volume, camera
 * and microphone, TCP or UDP link type), and then in most cases replies through the room server to
 * the request's to and from fields. The subscription made in the constructor observes on RxJava's
 * io scheduler, so recorder, player, DNS and child-process calls run off the emitting thread.
 * Camera attach and detach done here are announced as "isVideoOn" or "isVideoOff" on a publish
 * subject that other code can read. The private helpers gather device and app details, resolve
 * stream hosts and format log timestamps. onDestroy ends the subscription and completes the
 * subject.
 */
package com.baijiahulian.livecore.viewmodels.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavan.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.responsedebug.LPDebugLocalLoginfo;
import com.baijiahulian.livecore.models.responsedebug.LPDebugLogInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPLinkInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPLinkStreamInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPRuntimeInfoModel;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.wrapper.exception.InvalidMediaStatusException;
import com.baijiahulian.livecore.wrapper.model.LPAVMediaModel;
import com.google.gson.JsonObject;

import rx.Subscription;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 处理房间下发的debug指令，并返回相应的信息
 */
public class LPDebugViewModel extends LPBaseViewModel {

    //IM debug 发过来的log的类型是对应这个key的
    private static String commandTypeKey = "command_type";

    /**
     * Held only so onDestroy can unsubscribe from the debug stream; assigned once in the
     * constructor.
     */
    private Subscription subscriptionOfDebug;
    /**
     * Cache for getUserAgent: empty until the first runtime_info_req builds it, then reused as is.
     */
    private String userAgent;

    /**
     * Emits "isVideoOn" after a debug command attaches the camera and "isVideoOff" after one
     * detaches it; completed in onDestroy.
     */
    private rx.subjects.PublishSubject<String> publishSubjectOfDebugVideo = rx.subjects.PublishSubject.create();
    /**
     * Hands out the subject itself; as a PublishSubject it does not replay, so a subscriber sees
     * only values emitted after it subscribes.
     */
    public rx.subjects.PublishSubject<String> getPublishSubjectOfDebugVideo() {
        return publishSubjectOfDebugVideo;
    }

    /**
     * Subscribes during construction, so commands are handled as soon as the object exists;
     * handling reads the context through getLPSDKContext as well as through the captured
     * sdkContext.
     */
    protected LPDebugViewModel(final LPSDKContext sdkContext) {
        super(sdkContext);
        //订阅debug指令，并处理
        subscriptionOfDebug = sdkContext.getGlobalVM().getPublishSubjectDebug()
                .observeOn(rx.schedulers.Schedulers.io()).subscribe(new LPErrorPrintSubscriber() {
                    // Each item on the debug stream is cast to LPResRoomDebugModel; an item of any
                    // other type ends in a ClassCastException here.
                    @Override
                    public void call(Object gm) {
                        handleDebugCommand((LPResRoomDebugModel) gm);
                    }

                    // Dispatches on the command_type string by exact equality, re-reading the
                    // value for each else-if test; a type matching none of the branches gets no
                    // reply. Gson's JsonObject.get returns null for an absent key, so a payload
                    // without command_type throws before any branch runs.
                    public void handleDebugCommand(LPResRoomDebugModel debugModel) {
                        //收到debug的信息，根据类型处理并返回相应的信息
                        if (debugModel.data.get(commandTypeKey).getAsString().equals("runtime_info_req")) {
                            LPRuntimeInfoModel runtimeInfoModel = new LPRuntimeInfoModel();
                            runtimeInfoModel.chatServer = getLPSDKContext().getMasterInfo().chatServer;
                            runtimeInfoModel.roomServer = getLPSDKContext().getMasterInfo().roomServer;
                            runtimeInfoModel.masterServer = getLPSDKContext().getMasterServerIpAddress();
                            runtimeInfoModel.userAgent = getUserAgent();
                            runtimeInfoModel.userIp = getLPSDKContext().getMasterInfo().userIp;
                            runtimeInfoModel.timestamp = System.currentTimeMillis();
                            runtimeInfoModel.downLinkType = getLPSDKContext().getAVManager().getPlayer().getLinkType().getType();//0 tcp 1 udp
                            runtimeInfoModel.upLinkType = getLPSDKContext().getAVManager().getRecorder().getLinkType().getType();
                            runtimeInfoModel.appVersionInfo = getAppVersionName(sdkContext.getContext());
                            runtimeInfoModel.coreSdkVersionInfo = getCoreSdkVersion(sdkContext.getContext());
                            // Reads the voice-call stream, the same stream the
                            // user_settings_trigger branch writes, so the reported volume reflects
                            // that setting.
                            runtimeInfoModel.volume = ((AudioManager)sdkContext.getContext().getSystemService(Context.AUDIO_SERVICE))
                                    .getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                            // LOW capture definition is reported as 0 and any other definition as
                            // 1, the same numbering that user_settings_trigger accepts as quality.
                            runtimeInfoModel.videoDefinition = getLPSDKContext().getAVManager().getRecorder().getVideoDefinition() == LPConstants.LPResolutionType.LOW ? 0 : 1;
                            // May be null when the getprop child process fails or prints nothing.
                            runtimeInfoModel.localDns = getLocalDns();
                            // publicIp and userIp are both filled from the master info's userIp.
                            runtimeInfoModel.publicIp = getLPSDKContext().getMasterInfo().userIp;
                            runtimeInfoModel.partnerId = getLPSDKContext().getPartnerId();
                            //构造model
                            LPRoomDebugDataRuntimeInfoModel model = new LPRoomDebugDataRuntimeInfoModel();
                            model.commandType = "runtime_info_res";
                            model.runtimeInfo = runtimeInfoModel;
                            //go back
                            getLPSDKContext().getRoomServer().responseCommandSendRuntimeInfo(model, debugModel.to, debugModel.from);
                        } else if (debugModel.data.get(commandTypeKey).getAsString().equals("link_info_req")) {
                            // link_info_req: one entry for the local publisher while publishing,
                            // plus one per played stream, answered as link_info_res.
                            LPRoomDebugDataLinkInfoModel lpRoomDebugDataLinkInfoModel = new LPRoomDebugDataLinkInfoModel();
                            lpRoomDebugDataLinkInfoModel.linkInfo = new LinkedList<>();
                            //add 推流的
                            if (getLPSDKContext().getAVManager().getRecorder().isPublishing()) {
                                LPLinkInfoModel lpLinkInfoModel = new LPLinkInfoModel();
                                lpLinkInfoModel.upLinkServer = getLPSDKContext().getAVManager().getRecorder().getUpLinkServer();
                                // Link type 0 is written as "TCP"; every other value is written as
                                // "UDP". The downlink entries below use the same mapping.
                                lpLinkInfoModel.linkType = getLPSDKContext().getAVManager().getRecorder().getLinkType().getType() == 0 ? "TCP" : "UDP";
                                lpLinkInfoModel.isAudioOn = getLPSDKContext().getAVManager().getRecorder().isAudioAttached();
                                lpLinkInfoModel.isVideoOn = getLPSDKContext().getAVManager().getRecorder().isVideoAttached();
                                lpLinkInfoModel.upLinkIndex = getLPSDKContext().getAVManager().getRecorder().getPublishIndex();
                                lpLinkInfoModel.upLinkStreamName = getLPSDKContext().getAVManager().getRecorder().getStreamName();
                                int streamId = getLPSDKContext().getAVManager().getRecorder().getStreamId();
                                getLPSDKContext().getAVManager().getRecorder().getStreamInfo(streamId);
                                new LPLinkStreamInfoModel();
                                // Fixed to "success" rather than measured.
                                lpLinkInfoModel.upLinkConnectStatus = "success";
                                lpRoomDebugDataLinkInfoModel.linkInfo.add(lpLinkInfoModel);
                            }

                            //add player的
                            ConcurrentHashMap<Integer, LPAVMediaModel> chmUserStream = getLPSDKContext().getAVManager().getPlayer().getChmUserStream();
                            for (LPAVMediaModel item : chmUserStream.values()) {
                                // Null values are skipped, so the reply can hold fewer entries
                                // than the map.
                                if (item != null) {
                                    LPLinkInfoModel lpLinkInfoModel = new LPLinkInfoModel();
                                    lpLinkInfoModel.blockCount = item.streamBlockCount;
                                    LPIpAddress ipAddress = new LPIpAddress();
                                    ipAddress.port = item.userPort;//ip:port
                                    ipAddress.url = item.playUrl;//url

                                    // A new cached pool is made for each stream to run one
                                    // IpResolver; shutdown right after submit still lets that task
                                    // finish, and get then blocks this io thread until the lookup
                                    // returns.
                                    ExecutorService executor = Executors.newCachedThreadPool();
                                    Future<String> resovler = executor.submit(new IpResolver(item.userIpAddr));
                                    executor.shutdown();
                                    try {
                                        // Receives "" when the host cannot be resolved; if get
                                        // itself throws, the trace is printed and ipAddr is left
                                        // unset.
                                        String ipAddr = resovler.get();
                                        ipAddress.ipAddr = ipAddr;
                                    } catch (ExecutionException | InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    lpLinkInfoModel.downLinkServer = ipAddress;
                                    lpLinkInfoModel.linkType = getLPSDKContext().getAVManager().getPlayer().getLinkType().getType() == 0 ? "TCP" : "UDP";

                                    //stream info
                                    LivePlayerInfo livePlayerInfo = getLPSDKContext().getAVManager().getLivePlayer().getStreamInfo(item.streamId);

                                    LPLinkStreamInfoModel lpLinkStreamInfoModel = new LPLinkStreamInfoModel();
                                    // Each value is cast to the exact boxed type listed; a missing
                                    // key or a value of another type makes the cast or unboxing
                                    // throw, which stops this whole reply.
                                    lpLinkStreamInfoModel.audioBufferLength = (Double) ((HashMap<String, Object>) livePlayerInfo.getPlayInfoObject().get("stream")).get("audioBufferLength");
                                    lpLinkStreamInfoModel.audioBytesPerSecond = (Integer) ((HashMap<String, Object>) livePlayerInfo.getPlayInfoObject().get("stream")).get("audioBytesPerSecond");
                                    lpLinkStreamInfoModel.audioLossRate = (Integer) ((HashMap<String, Object>) livePlayerInfo.getPlayInfoObject().get("stream")).get("audioLossRate");
                                    lpLinkStreamInfoModel.linkType = getLPSDKContext().getAVManager().getPlayer().getLinkType().getType();
                                    // bufferTimeMax is multiplied by 1000, so 0.5 becomes 500.0.
                                    lpLinkStreamInfoModel.bufferTimeMax = (Double) ((HashMap<String, Object>) livePlayerInfo.getPlayInfoObject().get("stream")).get("bufferTimeMax") * 1000;//ms

                                    lpLinkStreamInfoModel.videoBytesPerSecond = (Integer) ((HashMap<String, Object>) livePlayerInfo.getPlayInfoObject().get("stream")).get("videoBytesPerSecond");
                                    lpLinkStreamInfoModel.videoBufferLength = (Double) ((HashMap<String, Object>) livePlayerInfo.getPlayInfoObject().get("stream")).get("videoBufferLength");
                                    lpLinkStreamInfoModel.videoLossRate = (Integer) ((HashMap<String, Object>) livePlayerInfo.getPlayInfoObject().get("stream")).get("videoLossRate");
                                    lpLinkInfoModel.downLinkStream = lpLinkStreamInfoModel;

                                    lpLinkInfoModel.downLinkConnectStatus = "success";
                                    // The user id is found from the stream id and paired with the
                                    // stream's publish index to get the name. The same lookup
                                    // repeats for userId and isVideoOn below, each one scanning
                                    // the whole map.
                                    lpLinkInfoModel.downLinkStreamName = getLPSDKContext().getAVManager().getPlayer().getStreamName(findUserIdByStreamId(item.streamId, chmUserStream), item.userPublishIndex);
                                    lpLinkInfoModel.userId = String.valueOf(findUserIdByStreamId(item.streamId, chmUserStream));

                                    lpLinkInfoModel.isVideoOn = getLPSDKContext().getAVManager().getPlayer().isVideoPlaying(String.valueOf(findUserIdByStreamId(item.streamId, chmUserStream)));
                                    // Audio is reported as on for every played stream without
                                    // asking the player.
                                    lpLinkInfoModel.isAudioOn = true;
                                    lpLinkInfoModel.timestamp = System.currentTimeMillis();
                                    lpRoomDebugDataLinkInfoModel.linkInfo.add(lpLinkInfoModel);
                                }
                            }

                            lpRoomDebugDataLinkInfoModel.commandType = "link_info_res";
                            //go back
                            getLPSDKContext().getRoomServer().responseCommandSendLinkInfo(lpRoomDebugDataLinkInfoModel, debugModel.to, debugModel.from);
                        } else if (debugModel.data.get(commandTypeKey).getAsString().equals("user_link_switch_trigger")) {
                            // user_link_switch_trigger: "uplink" retargets the recorder and
                            // "downlink" the player; any other type value does nothing and gets no
                            // reply.
                            if (debugModel.data.get("type").getAsString().equals("uplink")) {
                                //推流
                                //只在udp时切换ip和端口
                                if (getLPSDKContext().getAVManager().getRecorder().getLinkType() == LPConstants.LPLinkType.UDP) {
                                    // The server object carries "ip" and "port". The port may come
                                    // as text or as a number, since Gson's getAsInt parses numeric
                                    // text. If the link is TCP or either field is empty, nothing
                                    // is switched and no reply is sent.
                                    JsonObject serverInfo = debugModel.data.get("server").getAsJsonObject();
                                    if (!TextUtils.isEmpty(serverInfo.get("ip").getAsString()) && !TextUtils.isEmpty(serverInfo.get("port").getAsString())) {
                                        String ip = serverInfo.get("ip").getAsString();
                                        int port = serverInfo.get("port").getAsInt();
                                        //切换udp
                                        getLPSDKContext().getAVManager().getRecorder().switchUDPLink(ip, port);
                                        //返回
                                        LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                                        lpRoomDebugDataModel.commandType = "user_link_switch";
                                        getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, debugModel.to, debugModel.from);
                                    }
                                }
                            } else if (debugModel.data.get("type").getAsString().equals("downlink")) {
                                //播放
                                if (getLPSDKContext().getAVManager().getPlayer().getLinkType() == LPConstants.LPLinkType.UDP) {
                                    // Same checks as the uplink case, applied to the player's
                                    // link.
                                    JsonObject serverInfo = debugModel.data.get("server").getAsJsonObject();
                                    if (!TextUtils.isEmpty(serverInfo.get("ip").getAsString()) && !TextUtils.isEmpty(serverInfo.get("port").getAsString())) {
                                        String ip = serverInfo.get("ip").getAsString();
                                        int port = serverInfo.get("port").getAsInt();
                                        //切换udp
                                        getLPSDKContext().getAVManager().getPlayer().switchUDPIpAndPort(ip, port);
                                        LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                                        lpRoomDebugDataModel.commandType = "user_link_switch";
                                        //go back
                                        getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, debugModel.to, debugModel.from);
                                    }
                                }
                            }
                        } else if (debugModel.data.get(commandTypeKey).getAsString().equals("user_settings_trigger")) {
                            // A quality of 0 selects LOW capture; any other number selects HIGH.
                            int camera = debugModel.data.get("quality").getAsInt();
                            // speaker_volume is an index on the voice-call stream, checked against
                            // the device's range below.
                            int speaker = debugModel.data.get("speaker_volume").getAsInt();
                            //set
                            if (camera == 0) {
                                getLPSDKContext().getAVManager().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.LOW);
                            } else {
                                getLPSDKContext().getAVManager().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.HIGH);
                            }
                            AudioManager audioMgr = (AudioManager) getLPSDKContext().getContext().getSystemService(Context.AUDIO_SERVICE);
                            if (audioMgr != null) {
                                // Max and current are read before the probe write below, so the
                                // original volume can be put back.
                                int maxSpeakerVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                                int currentSpeakerVolume = audioMgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                                // Writes index -1 and reads back where the stream ended up; that
                                // reading becomes the lower bound for accepting speaker.
                                audioMgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, -1, 0);

                                int curVoice = audioMgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

                                // Example: with max 7, saved volume 4 and probe reading 1, a
                                // speaker value of 5 is set as is, while 9 or 0 restores 4.
                                if (speaker > maxSpeakerVolume || speaker < curVoice) { // 输入越界，取当前音量
                                    audioMgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentSpeakerVolume, 0);
                                } else { //不越界，设置为输入音量
                                    audioMgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, speaker, 0);
                                }

                            }
                            // The reply is sent even when no AudioManager was obtained.
                            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                            lpRoomDebugDataModel.commandType = "user_settings";
                            //go back
                            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, debugModel.to, debugModel.from);
                        } else if (debugModel.data.get(commandTypeKey).getAsString().equals("user_media_control_trigger")) {
                            // video_on and audio_on are both read as booleans, so one command sets
                            // camera and microphone together.
                            boolean on = debugModel.data.get("video_on").getAsBoolean();
                            if (on) {
                                //打开视频
                                if (!getLPSDKContext().getAVManager().getRecorder().isVideoAttached()) {
                                    // Stays false when attachVideo throws NullPointerException, so
                                    // "isVideoOn" is emitted only after an attach that returned
                                    // normally.
                                    boolean videoAttached = false;
                                    try {
                                        getLPSDKContext().getAVManager().getRecorder().attachVideo();
                                        videoAttached = true;
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } finally {
                                        //通知视频状态变化
                                        if (videoAttached) {
                                            publishSubjectOfDebugVideo.onNext("isVideoOn");
                                        }
                                    }
                                }
                            } else {
                                //关闭视频
                                if (getLPSDKContext().getAVManager().getRecorder().isVideoAttached()) {
                                    // Unlike the attach case, "isVideoOff" is emitted from finally
                                    // even when detachVideo throws NullPointerException.
                                    try {
                                        getLPSDKContext().getAVManager().getRecorder().detachVideo();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } finally {
                                        //通知视频状态变化
                                        publishSubjectOfDebugVideo.onNext("isVideoOff");
                                    }

                                }
                            }
                            boolean audio = debugModel.data.get("audio_on").getAsBoolean();
                            // Under a room-wide mute the expression reduces to
                            // setForbidMe(!audio): audio on clears the user's own mute and audio
                            // off sets it. Without a room-wide mute the flag is left untouched.
                            if (getLPSDKContext().getGlobalVM().isForbidAll()) {
                                //判断是否被全员禁音
                                getLPSDKContext().getGlobalVM().setForbidMe(audio || !getLPSDKContext().getGlobalVM().isForbidAll() ? false : true);
                            }
                            // Attach and detach run only when the state differs, so repeating a
                            // command with the same value leaves the recorder as it is.
                            if (audio) {
                                //打开音频
                                if (!getLPSDKContext().getAVManager().getRecorder().isAudioAttached()) {
                                    getLPSDKContext().getAVManager().getRecorder().attachAudio();
                                }
                            } else {
                                //关闭音频
                                if (getLPSDKContext().getAVManager().getRecorder().isAudioAttached()) {
                                    getLPSDKContext().getAVManager().getRecorder().detachAudio();
                                }
                            }
                            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                            lpRoomDebugDataModel.commandType = "user_media_control";
                            //go back
                            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, debugModel.to, debugModel.from);
                        } else if (debugModel.data.get(commandTypeKey).getAsString().equals("uplink_link_type_change_trigger")) {
                            // link_type 0 selects TCP and 1 selects UDP; any other value leaves
                            // the recorder unchanged but still gets a user_link_switch reply.
                            int linkType = debugModel.data.get("link_type").getAsInt();
                            if (linkType == 0) {
                                getLPSDKContext().getAVManager().getRecorder().setLinkType(LPConstants.LPLinkType.TCP);
                            } else if (linkType == 1) {
                                getLPSDKContext().getAVManager().getRecorder().setLinkType(LPConstants.LPLinkType.UDP);
                            }
                            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                            lpRoomDebugDataModel.commandType = "user_link_switch";
                            //go back
                            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, debugModel.to, debugModel.from);
                        } else if (debugModel.data.get(commandTypeKey).getAsString().equals("downlink_link_type_change_trigger")) {
                            // Same mapping as the uplink case, applied to the player.
                            int linkType = debugModel.data.get("link_type").getAsInt();
                            if (linkType == 0) {
                                getLPSDKContext().getAVManager().getPlayer().setLinkType(LPConstants.LPLinkType.TCP);
                            } else if (linkType == 1) {
                                getLPSDKContext().getAVManager().getPlayer().setLinkType(LPConstants.LPLinkType.UDP);
                            }
                            LPRoomDebugDataModel lpRoomDebugDataModel = new LPRoomDebugDataModel();
                            lpRoomDebugDataModel.commandType = "user_link_switch";
                            //go back
                            getLPSDKContext().getRoomServer().responseCommandSendSettings(lpRoomDebugDataModel, debugModel.to, debugModel.from);

                        } else if (debugModel.data.get(commandTypeKey).getAsString().equals("local_log_req")) {
                            //读取全部的信息
                            ArrayList<String> debugLogList = getLPSDKContext().getDebugLog();
                            // Each log entry is a "timestamp#text" string; the reply maps each raw
                            // timestamp to the formatted time joined to the text.
                            LPDebugLogInfoModel logInfo = new LPDebugLogInfoModel();
                            logInfo.lpDebugLocalLoginfo = new LPDebugLocalLoginfo();
                            logInfo.lpDebugLocalLoginfo.timeAndInfo = new TreeMap<>();
                            // Keys are raw timestamp strings in a TreeMap, so they sort as text
                            // (in time order only while all timestamps have the same number of
                            // digits), and of two entries with the same timestamp only the later
                            // one is kept.
                            for (String item : debugLogList) {
                                if (item == null) continue;
                                //convert to time and info
                                String time_raw = item.split("#")[0];
                                String time = formatTimestamp(time_raw);
                                String info = time + "-" + item.split("#")[1];
                                //add to model
                                logInfo.lpDebugLocalLoginfo.timeAndInfo.put(time_raw, info);
                            }

                            //set command type
                            logInfo.commandType = "local_log_res";
                            //发送
                            getLPSDKContext().getRoomServer().responseCommandSendLogInfo(logInfo, debugModel.to, debugModel.from);
                        }
                    }
                });
    }

    /**
     * Returns the key of the first entry whose media has the given stream id, and throws
     * InvalidMediaStatusException when no entry matches, for instance if the stream left the map
     * during the link_info loop.
     */
    private int findUserIdByStreamId(int streamId, ConcurrentHashMap<Integer, LPAVMediaModel> chmUserStream) {
        for (Map.Entry<Integer, LPAVMediaModel> entry : chmUserStream.entrySet()) {
            if (entry.getValue().streamId == streamId) {
                return entry.getKey();
            }
        }
        throw new InvalidMediaStatusException("INVALID_STREAM_ID " + streamId + " in lag");
    }

    /**
     * Returns the versionName of this app's own package as found by getPackageInfo2.
     */
    private static String getAppVersionName(Context context) {
        return getPackageInfo2(context).versionName;
    }

    /**
     * Looks up this app's own package; returns null when the lookup throws, and the exception is
     * only printed.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Parses the raw string as epoch milliseconds and formats it as year-month-day
     * hours:minutes:seconds in the device's default time zone; non-numeric text throws
     * NumberFormatException. A new formatter is built on each call.
     */
    private String formatTimestamp(String time_raw) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(time_raw);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Reads the BJHLLivePlayerCoreVersion string from the application's manifest meta-data.
     * Returns "" when the package is not found and null when the key is absent, since
     * Bundle.getString returns null for a missing key.
     */
    private String getCoreSdkVersion(Context context) {
        ApplicationInfo appInfo = null;
        String ver = "";
        try {
            appInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            ver = appInfo.metaData.getString(
                    "BJHLLivePlayerCoreVersion");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    //内部解析类
    private class IpResolver implements Callable {
        /**
         * Returned unchanged when resolution fails, so callers get "" rather than null.
         */
        String resolvedAddress = "";
        String hostName;

        /**
         * Runs on the executor thread in the link_info loop and hands back the result of
         * resolveHostAddress.
         */
        @Override
        public Object call() {
            return resolveHostAddress();
        }

        /**
         * Takes the stream's host text, either a name or a literal address.
         */
        public IpResolver(String ipAddr) {
            hostName = ipAddr;
        }

        /**
         * InetAddress.getByName returns a literal IP without a lookup and resolves a host name
         * through DNS; the textual form of the resulting address is stored and returned.
         */
        public String resolveHostAddress() {
            try {
                InetAddress inetAddress = InetAddress.getByName(hostName);
                resolvedAddress = inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return resolvedAddress;
        }
    }

    /**
     * Built once and cached in userAgent, following the shape of a stock Android browser agent.
     * Example: release "8.1", locale en_US, model "X1" and build id "ABC" give "Mozilla/5.0
     * (Linux; U; Android 8.1; en-us; X1 Build/ABC) AppleWebKit/533.1 (KHTML, like Gecko)
     * Version/5.0 Mobile Safari/533.1".
     */
    private String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            Locale locale = Locale.getDefault();
            StringBuffer buffer = new StringBuffer();
            // Add version
            final String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                buffer.append(version);
            } else {
                // default to "1.0"
                buffer.append("1.0");
            }
            buffer.append("; ");
            final String language = locale.getLanguage();
            // The country is added only when it is not empty, so a locale without one yields just
            // the language, such as "fr".
            if (language != null) {
                buffer.append(language.toLowerCase(locale));
                final String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    buffer.append("-");
                    buffer.append(country.toLowerCase(locale));
                }
            } else {
                // default to "en"
                buffer.append("en");
            }
            // add the model for the release build
            if ("REL".equals(Build.VERSION.CODENAME)) {
                // The model is added only on release builds, where CODENAME equals "REL".
                final String model = Build.MODEL;
                if (model.length() > 0) {
                    buffer.append("; ");
                    buffer.append(model);
                }
            }
            final String id = Build.ID;
            if (id.length() > 0) {
                buffer.append(" Build/");
                buffer.append(id);
            }
            final String base = "Safari/533.1";
            // The three %s take the built buffer, "Mobile " and the Safari token in that order, so
            // the parts join without extra spaces.
            userAgent = String.format(
                    "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %s%s",
                    buffer, "Mobile ", base);
        }
        return userAgent;
    }

    /**
     * Returns the first line printed by getprop net.dns1, or null if exec or the read fails or
     * nothing is printed. The reader is closed and the process destroyed in finally, whether or
     * not reading succeeded.
     */
    private String getLocalDns() {
        Process process = null;
        BufferedReader reader = null;
        String line = null;
        try {
            process = Runtime.getRuntime().exec("getprop net.dns1");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }

    @Override
    public void onDestroy() {
        // Stops delivery of further debug commands, then completes the video subject so its
        // subscribers get onCompleted.
        LPRxUtils.unSubscribe(subscriptionOfDebug);
        if(publishSubjectOfDebugVideo != null){
            publishSubjectOfDebugVideo.onCompleted();
        }
    }
}
