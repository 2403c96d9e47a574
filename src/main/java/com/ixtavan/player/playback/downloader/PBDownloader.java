/*
 * Queues downloads of recorded-class packages through VideoDownloadManager after fetching room
 * data with PBDataLoader. Each public request calls loadRoomInfo, and its callback reports the
 * room data to the caller. When useSDKDownload is true, the callback then queues two tasks: one
 * for the video at a chosen definition and one for the signal package. Constructors set up the
 * download manager with the partner, deploy and listen type, and store deploy so every later room
 * lookup uses the same environment. Room lookup failures and download errors both reach the caller
 * as reason strings.
 */
package com.ixtavan.player.playback.downloader;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.playback.dataloader.PBDataLoader;
import com.ixtavan.player.playback.util.PBUtils;
import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiahulian.downloader.request.GetRequest;
import com.baijiahulian.livecore.context.LPError;
import com.baijiayun.download.constant.VideoDefinition;

import java.util.List;

@Deprecated
public class PBDownloader {
    private PBDataLoader mDataLoader;
    private String targetFolderPath;
    private VideoDownloadManager downloadManager;
    /**
     * Deploy id from the constructor, passed to every loadRoomInfo call.
     */
    private int deploy;
    /**
     * When false, room info is still fetched and reported, but no download task is queued, so the
     * caller must fetch the files itself.
     */
    private boolean useSDKDownload;

    /**
     * 构造方法
     *
     * @param context      上下文
     * @param partnerId    partnerId partnerId
     * @param callDeployId 部署环境属性 CallDeploy.DEPLOY_ONLINE
     */
    public PBDownloader(Context context, long partnerId, int callDeployId) {
        this(context, partnerId, callDeployId, true);
    }

    /**
     * 构造方法
     *
     * @param context      上下文
     * @param partnerId    partnerId partnerId
     * @param callDeployId 部署环境属性 CallDeploy.DEPLOY_ONLINE
     * @param listenType   VideoDownloadManager.LISTEN_TYPE
     */
    public PBDownloader(Context context, long partnerId, int callDeployId, int listenType) {
        this(context, partnerId, callDeployId, listenType, true);
    }

    /**
     * 构造方法
     * @param context           上下文
     * @param partnerId         partnerId partnerId
     * @param callDeployId      部署环境属性 CallDeploy.DEPLOY_ONLINE
     * @param useSDKDownload    是否使用SDK自带的下载，true SDK下载，false 需要自己处理下载
     */
    public PBDownloader(Context context, long partnerId, int callDeployId, boolean useSDKDownload) {
        // Uses listen type 1 when none is given, so the three-argument constructor also ends here
        // with SDK download on.
        this(context, partnerId, callDeployId, 1, useSDKDownload);
    }

    /**
     * 构造方法
     * @param context           上下文
     * @param partnerId         partnerId partnerId
     * @param callDeployId      部署环境属性 CallDeploy.DEPLOY_ONLINE
     * @param listenType        VideoDownloadManager.LISTEN_TYPE
     * @param useSDKDownload    是否使用SDK自带的下载，true SDK下载，false 需要自己处理下载
     */
    public PBDownloader(Context context, long partnerId, int callDeployId, int listenType, boolean useSDKDownload) {
        deploy = callDeployId;
        this.useSDKDownload = useSDKDownload;
        downloadManager = VideoDownloadService.getDownloadManager(context);
        // The manager comes from VideoDownloadService for this context and is set up with this
        // partner and deploy. Later setTargetFolder, thread pool and addVideoTask calls act on
        // this same manager.
        downloadManager.initDownloadPartner(partnerId, callDeployId, listenType);
        mDataLoader = new PBDataLoader(listenType);
        // The loader gets the same listen type as the manager, plus this context's user agent
        // string.
        mDataLoader.setUaString(PBUtils.getUAString(context));
        mDataLoader.setIsDownload(1);
    }

    /**
     * @param targetFolderPath 设置下载资源的存放文件夹
     */
    public void setTargetFolder(String targetFolderPath) {
        this.targetFolderPath = targetFolderPath;
        // The path is stored here only so getTargetFolderPath can return it, and is also passed on
        // to the manager.
        downloadManager.setTargetFolder(targetFolderPath);
    }

    /**
     * @return 获取下载资源的存放文件夹
     */
    public String getTargetFolderPath() {
        return this.targetFolderPath;
    }

    /**
     * 设置最大同时下载数量
     * @param maxCorePoolSize 下载线程数
     */
    public void setMaxCorePoolSize(int maxCorePoolSize) {
        downloadManager.getThreadPool().setCorePoolSize(maxCorePoolSize);
    }

    /**
     * 获取课程信息，可用于查看课程的全部清晰度
     * @param listener 课程信息回调
     */
    public void getAllDefinitions(long videoId, long sessionId, final String sourceId, final OnGetRoomInfoListener listener) {
        // Only fetches and reports room data, and queues nothing. A failure arrives as
        // code|message, so code 5 with message timeout becomes 5|timeout.
        mDataLoader.loadRoomInfo(String.valueOf(videoId), sessionId, sourceId, deploy, new PBDataLoader.PBDataLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                handleRoomData((PBRoomData)o);
            }

            @Override
            public void onFailure(LPError error) {
                if (listener != null)
                    listener.onGetRoomInfoFailed(error.getCode() + "|" + error.getMessage());
            }

            public void handleRoomData(PBRoomData roomData){
                if (listener != null)
                    listener.onGetRoomInfoSuccess(roomData);
            }
        });
    }

    /** 加课程包下载任务
     *
     * @param nickName 课程包名称 前缀
     * @param videoId
     * @param sessionId 直播返回的session
     * @param sourceId
     * @param videoDefinition
     * @param priority 下载任务优先级
     * @param extendsKey
     * @param listener
     */
    public void downloadRoomPackage(final String nickName, long videoId, long sessionId, final String sourceId, final int videoDefinition,final int priority,final String extendsKey, final OnAddDownloadTaskListener listener) {
        mDataLoader.loadRoomInfo(String.valueOf(videoId), sessionId, sourceId, deploy, new PBDataLoader.PBDataLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                handleRoomData((PBRoomData)o);
            }

            @Override
            public void onFailure(LPError error) {
                if (listener != null)
                    listener.onRoomInfoGetFailed(error.getCode() + "|" + error.getMessage());
            }

            public void handleRoomData(PBRoomData roomData){
                // One adapter serves both the video task and the signal task, so an error in
                // either reaches the same listener.
                DownloadListenerAdapter downloadListener = new DownloadListenerAdapter(listener);
                if (listener != null)
                    listener.onRoomInfoGetSuccess(roomData);
                // With SDK download off, the method stops right after onRoomInfoGetSuccess. A
                // missing definition also returns here with no failure callback, unlike the
                // list-based overload.
                if (!useSDKDownload)
                    return;
                //检查清晰度是否存在
                if (!downloadManager.hasThisDefinition(roomData, videoDefinition))
                    return;
                //添加视频下载
                String downloadUrl = downloadManager.getDownloadUrl(roomData, videoDefinition);
                GetRequest request = new GetRequest(downloadUrl);
                // The stored file name takes the form prefix_videoId.extension, as built by
                // getUniqueFileName.
                String nickName1 = getUniqueFileName(nickName, roomData.videoId, request.getBaseUrl());
                downloadManager.addVideoTask(nickName1,downloadManager.getVideoDownloadKey(roomData.videoId, videoDefinition), request, downloadListener, (int)roomData.videoId, videoDefinition, priority,sourceId,extendsKey);

                //添加信令下载
                GetRequest request2 = new GetRequest(roomData.packageSignal.packageUrl);
                String key = getSignalTaskKey(roomData.videoId);
                // The signal package is queued under the key s_<videoId> with priority 0, whatever
                // priority the caller gave. It still carries the video's definition.
                downloadManager.addVideoTask(key,getSignalTaskKey(roomData.videoId), request2, downloadListener, (int)roomData.videoId, videoDefinition, 0,sourceId,extendsKey);

                // Reported once both tasks are queued; it does not mean the downloads have
                // finished.
                if (listener != null)
                    listener.onAddDownloadTaskSuccess();
            }
        });
    }

    /**
     * 添加课程下载任务
     *  @param nickName 文件名称
     * @param videoId 课程id
     * @param sessionId
     * @param sourceId
     * @param definitions 分辨率
     * @param priority 下载任务优先级
     * @param extendsKey
     * @param listener
     */
    public void downloadRoomPackage(final String nickName, long videoId, long sessionId, final String sourceId, final List<VideoDefinition> definitions,final int priority, final String extendsKey, final OnAddDownloadTaskListener listener) {
        mDataLoader.loadRoomInfo(String.valueOf(videoId), sessionId, sourceId, deploy, new PBDataLoader.PBDataLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                handleRoomData((PBRoomData)o);
            }

            @Override
            public void onFailure(LPError error) {
                if (listener != null)
                    listener.onRoomInfoGetFailed(error.getCode() + "|" + error.getMessage());
            }

            public void handleRoomData(PBRoomData roomData){
                DownloadListenerAdapter downloadListener = new DownloadListenerAdapter(listener);
                if (listener != null)
                    listener.onRoomInfoGetSuccess(roomData);
                if (!useSDKDownload)
                    return;
                //检查清晰度是否存在
                VideoDefinition allowDefinition = null;
                // Picks the first definition in the caller's list that the room offers, so list
                // order is the order of preference. For a list [A, B] where the room has only B, B
                // is used. The enum ordinal is the int code passed to PBUtils and the manager, so
                // reordering the VideoDefinition constants changes which definition is requested.
                for (VideoDefinition videoDefinition : definitions) {
                    if (PBUtils.hasThisDefinition(roomData, videoDefinition.ordinal())) {
                        allowDefinition = videoDefinition;
                        break;
                    }
                }
                // A missing definition is reported through onRoomInfoGetFailed, even though
                // onRoomInfoGetSuccess has already fired for the same request.
                if (allowDefinition == null) {
                    if (listener != null)
                        listener.onRoomInfoGetFailed("没有找到对应清晰度");
                    return;
                }

                //添加视频下载
                int allowVideoDefinition = allowDefinition.ordinal();
                String downloadUrl = downloadManager.getDownloadUrl(roomData, allowVideoDefinition);
                GetRequest request = new GetRequest(downloadUrl);
                String nickName1 = getUniqueFileName(nickName, roomData.videoId, request.getBaseUrl());
                downloadManager.addVideoTask(nickName1,downloadManager.getVideoDownloadKey(roomData.videoId, allowVideoDefinition),
                        request, downloadListener, (int)roomData.videoId, allowVideoDefinition, priority,sourceId,extendsKey);

                //添加信令下载
                GetRequest request2 = new GetRequest(roomData.packageSignal.packageUrl);
                String key = getSignalTaskKey(roomData.videoId);
                downloadManager.addVideoTask(key,getSignalTaskKey(roomData.videoId),
                        request2, downloadListener, (int)roomData.videoId, allowVideoDefinition, 0,sourceId,extendsKey);

                if (listener != null)
                    listener.onAddDownloadTaskSuccess();
            }
        });
    }

    /**
     * Builds the signal task key, so videoId 123 gives s_123. The same string serves as both the
     * task name and the download key.
     */
    private String getSignalTaskKey(long videoId) {
        return "s_" + String.valueOf(videoId);
    }

    /**
     * 获取文件名
     * @param videoName 前缀
     * @param taskId 视频id
     * @param baseUrl baseUrl
     * @return 文件名
     */
    private String getUniqueFileName(String videoName, long taskId, String baseUrl) {
        // A prefix of lesson, id 123 and a base URL ending in a.mp4 give lesson_123.mp4. The
        // extension comes from MimeTypeMap.getFileExtensionFromUrl.
        StringBuilder fileName = new StringBuilder();
        fileName.append(videoName).append("_").append(taskId).append(".").append(MimeTypeMap.getFileExtensionFromUrl(baseUrl));
        return fileName.toString();
    }

    /**
     * 获取视频课程详情回调
     */
    public interface OnGetRoomInfoListener {
        void onGetRoomInfoSuccess(PBRoomData roomData);
        void onGetRoomInfoFailed(String reason);
    }

    /**
     * 课程包下载添加状态监听
     */
    public interface OnAddDownloadTaskListener {
        void onRoomInfoGetSuccess(PBRoomData roomData);
        void onRoomInfoGetFailed(String reason);
        void onAddDownloadTaskSuccess();
    }

    /**
     * Passes download events on to OnAddDownloadTaskListener. Progress and finish events are
     * dropped, and errors are forwarded as onRoomInfoGetFailed with the message string only, so
     * the exception does not reach the caller.
     */
    private static class DownloadListenerAdapter extends DownloadListener {
        private OnAddDownloadTaskListener listener;
        public DownloadListenerAdapter(OnAddDownloadTaskListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {

        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {

        }

        @Override
        public void onError(DownloadInfo downloadInfo, String s, Exception e) {
            if (listener != null)
                listener.onRoomInfoGetFailed(s);
        }
    }
}
