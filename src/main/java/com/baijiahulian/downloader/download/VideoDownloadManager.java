/*
 * Fetches video metadata through a VideoInfoLoader and turns a chosen definition into a queued
 * download through the inherited addVideoTask. One shared instance holds the loader and the deploy
 * value. An initDownloadPartner overload must run first, because each lookup checks the loader and
 * reports failure while it is null. Public overloads pass partner id 0 to private methods that
 * call loadVideoInfo asynchronously; the callback checks the requested definition, builds the URL,
 * file name and key, and then reports to the listener. Definitions are int codes 0–4, mapped in
 * parallel by getVideoDownloadKey, getDownloadUrl and hasThisDefinition.
 */
package com.baijiahulian.downloader.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.MimeTypeMap;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.downloader.DownloadClient;
import com.baijiahulian.downloader.request.GetRequest;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.VideoInfoLoader;
import com.baijiahulian.player.utils.Utils;
import com.baijiayun.download.constant.VideoDefinition;

import java.util.List;
import java.util.UUID;

@Deprecated
public class VideoDownloadManager extends DownloadManager {
    public static VideoDownloadManager mInstance;
    /**
     * Encryption flags for the videoType argument; the value is handed to the VideoInfoLoader and
     * to each queued task.
     */
    public static final int VIDEO_ENCRYPT = 1;
    public static final int VIDEO_NOT_ENCRYPT = 0;
    /**
     * Stays null until initDownloadPartner or setInfoLoader runs; while it is null, every lookup
     * and task request fails with the not-initialized message.
     */
    private VideoInfoLoader infoLoader;
    /**
     * Read at call time and passed to every loadVideoInfo request, so a later change affects only
     * requests made after it.
     */
    private int deploy;

    /**
     * Lazily creates the single shared instance under a class lock, so every caller sees the same
     * loader and deploy value and an initialization done by one caller applies to all.
     */
    public static VideoDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoDownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 生产环境初始化视频下载方案
     */
    public void initDownloadPartner() {
        initDownloadPartner(1);
    }

    /**
     * 初始化下载方案
     *
     * @param deploy 环境选择
     */
    public void initDownloadPartner(int deploy) {
        initDownloadPartner(0, 2, VIDEO_ENCRYPT);
    }

    /**
     * 初始化下载方案
     *
     * @param deploy    环境选择
     */
    @Deprecated
    public void initDownloadPartner(long partnerId, int deploy, int videoType) {
        // The uuid lives in a private preferences file so the same id is reused across launches; a
        // new one is generated and saved only when none is stored yet.
        SharedPreferences sp = DownloadClient.getContext().getApplicationContext().getSharedPreferences("ixtavanCloud_video_player", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        // Builds a new loader on each call, replacing any loader set earlier, including one passed
        // to setInfoLoader.
        infoLoader = new VideoInfoLoader(partnerId, uuid, videoType);
        // The loader's own deploy type is set to 1, while the deploy argument is kept on this
        // manager and passed with each loadVideoInfo call.
        infoLoader.setDeployType(1);
        this.deploy = deploy;
    }

    /**
     * 初始化下载方案
     */
    @Deprecated
    public void initDownloadPartner(long partnerId) {
        initDownloadPartner(partnerId, 2, VideoDownloadManager.VIDEO_ENCRYPT);
    }

    /**
     * 初始化下载方案
     *
     * @param deploy 环境选择
     */
    @Deprecated
    public void initDownloadPartner(long partnerId, int deploy) {
        initDownloadPartner(partnerId, deploy, VideoDownloadManager.VIDEO_ENCRYPT);
    }

    /**
     * 传入vid获取该视频的清晰度列表<br/>
     *
     * @param vid      视频id
     * @param signCode 防盗链验证码
     */
    public void getVideoDefinitionById(int vid, String signCode, final OnVideoDefinitionListener listener) {
        getVideoDefinitionById(0, vid, signCode, listener);
    }

    /**
     * Asks the loader for the video's metadata and hands back only its definition list; an
     * uninitialized manager reports failure at once without a request.
     */
    private void getVideoDefinitionById(long partnerId, int vid, String signCode, final OnVideoDefinitionListener listener) {
        if (infoLoader == null) {
            if (listener != null)
                listener.onVideoDefinitionFailed(
                        "sdk未初始化");
            return;
        }
        infoLoader.loadVideoInfo(vid, partnerId, deploy, signCode, new VideoInfoLoader.LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                // When the result or its definition list is null, nothing is reported, so the
                // listener may receive neither callback.
                if (listener != null && result != null && ((VideoItem) result).definition != null)
                    listener.onVideoDefinitionSuccess(((VideoItem) result).definition);
            }

            @Override
            public void onFailure(HttpException error) {
                // Only the error message is forwarded, and the HTTP error code is dropped.
                if (listener != null)
                    listener.onVideoDefinitionFailed(error.getMessage());
            }
        });
    }

    /**
     * 添加下载任务<br/>
     *
     * @param title       该文件夹名
     * @param vid         服务器传回的vid，对应的视频id
     * @param fileName    该vid视频显示的名字
     * @param definition  需要下载的清晰度
     * @param videoType   是否有加密
     * @param getListener 获取地址结果监听
     */
    public void addDownloadVideoTask(String title, int vid, String fileName, int definition, int videoType, OnVideoInfoGetListener getListener) {
        addDownloadVideoTask(title, 0, vid, fileName, definition, videoType, "", getListener);
    }

    public void addDownloadVideoTask(String title, int vid, String fileName, int definition, int videoType, String signCode, OnVideoInfoGetListener getListener) {
        addDownloadVideoTask(title, 0, vid, fileName, definition, videoType, signCode, getListener);
    }

    public void addDownloadVideoTask(String title, int vid, String fileName, List<VideoDefinition> definitionList, int videoType, OnVideoInfoGetListener getListener) {
        addDownloadVideoTask(title, 0, vid, fileName, definitionList, videoType, "", getListener);
    }

    public void addDownloadVideoTask(String title, int vid, String fileName, List<VideoDefinition> definitionList, int videoType, String signCode, OnVideoInfoGetListener getListener) {
        addDownloadVideoTask(title, 0, vid, fileName, definitionList, videoType, signCode, getListener);
    }

    /**
     * Queues exactly one task for a single definition code. Failures arrive as code -999 when the
     * manager is not initialized, as the HTTP error code when the request fails, and as -998 when
     * the video lacks that definition.
     */
    private void addDownloadVideoTask(String title, long partnerId, final int vid, final String fileName, final int definition, final int videoType, final String signcode, final OnVideoInfoGetListener getListener) {
        if (infoLoader == null) {
            if (getListener != null) {
                getListener.onVideoInfoGetFailed(new VideoNetExceptionBean(-999, "sdk未初始化"));
            }
            return;
        }
        infoLoader.loadVideoInfo(vid, partnerId, deploy, signcode, new VideoInfoLoader.LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                addTaskForDefinition((VideoItem) result);
            }

            @Override
            public void onFailure(HttpException error) {
                VideoNetExceptionBean bean = new VideoNetExceptionBean(error.getCode(), error.getMessage());
                if (getListener != null) {
                    getListener.onVideoInfoGetFailed(bean);
                }
            }

            void addTaskForDefinition(VideoItem video) {
                // A null result ends here silently, so neither listener callback fires.
                if (video == null) {
                    return;
                }
                // Checking first matters because getDownloadUrl reads the definition's CDN entry
                // directly and would fail on a missing one.
                if (!hasThisDefinition(video, definition)) {
                    if (getListener != null) {
                        getListener.onVideoInfoGetFailed(new VideoNetExceptionBean(-998, "无此清晰度视频"));
                    }
                } else {
                    // The file name comes from the decoded URL's extension: title "course", vid 42
                    // and a URL ending in ".mp4" give "course_42.mp4".
                    GetRequest request = new GetRequest(getDownloadUrl(video, definition));
                    String uniqueFileName = getUniqueFileName(title, vid, request.getBaseUrl());
                    // The task key combines vid and definition, so vid 42 at definition 1 is keyed
                    // "42_hd".
                    addVideoTask(uniqueFileName, getVideoDownloadKey(vid, definition), request, null, vid, definition, videoType, fileName, signcode);
                    // Success is reported only after the task has been handed to addVideoTask.
                    if (getListener != null) {
                        getListener.onVideoInfoGetSuccess();
                    }
                }
            }
        });
    }

    /**
     * Works like the single-definition version, but picks the first definition from the caller's
     * list that the video actually offers.
     */
    private void addDownloadVideoTask(String title, long partnerId, final int vid, final String fileName, final List<VideoDefinition> definitionList, final int videoType, final String signcode, final OnVideoInfoGetListener getListener) {
        if (infoLoader == null) {
            if (getListener != null) {
                getListener.onVideoInfoGetFailed(new VideoNetExceptionBean(-999, "sdk未初始化"));
            }
            return;
        }
        infoLoader.loadVideoInfo(vid, partnerId, deploy, signcode, new VideoInfoLoader.LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                addTaskFromDefinitionList((VideoItem) result);
            }

            @Override
            public void onFailure(HttpException error) {
                VideoNetExceptionBean bean = new VideoNetExceptionBean(error.getCode(), error.getMessage());
                if (getListener != null) {
                    getListener.onVideoInfoGetFailed(bean);
                }
            }

            void addTaskFromDefinitionList(VideoItem video) {
                if (video == null) {
                    return;
                }
                VideoDefinition definition = null;
                // The list order acts as preference order: with [superHD, low], superHD wins
                // whenever the video has it.
                for (VideoDefinition moreDefinition : definitionList) {
                    // The enum ordinal is used as the int code, so the order of VideoDefinition's
                    // constants must match codes 0–4 in the switches below.
                    if (hasThisDefinition(video, moreDefinition.ordinal())) {
                        definition = moreDefinition;
                        break;
                    }
                }
                // An empty list and a list with no available definition both end with the -998
                // failure.
                if (definition == null) {
                    if (getListener != null) {
                        getListener.onVideoInfoGetFailed(new VideoNetExceptionBean(-998, "无此清晰度视频"));
                    }
                    return;
                }
                GetRequest request = new GetRequest(getDownloadUrl(video, definition.ordinal()));
                String uniqueFileName = getUniqueFileName(title, vid, request.getBaseUrl());
                addVideoTask(uniqueFileName, getVideoDownloadKey(vid, definition.ordinal()), request, null, vid, definition.ordinal(), videoType, fileName, signcode);
                if (getListener != null) {
                    getListener.onVideoInfoGetSuccess();
                }
            }
        });
    }

    /**
     * 获取下载的key值
     *
     * @param definition 清晰度，int型
     */
    public String getVideoDownloadKey(long metaId, int definition) {
        // Appends a suffix to the id and an underscore: metaId 42 with definition 3 gives
        // "42_720p".
        String key = metaId + "_";
        switch (definition) {
            case 0:
                key += "low";
                break;
            case 1:
                key += "hd";
                break;
            case 2:
                key += "superhd";
                break;
            case 3:
                key += "720p";
                break;
            case 4:
                key += "1080p";
                break;
            // Unknown codes reuse the "low" suffix, so definition 7 and definition 0 produce the
            // same key.
            default:
                key += "low";
                break;
        }
        return key;
    }

    /**
     * 获取指定清晰度的下载url
     *
     * @param video      查询到的VideoItem对象，其中保存各清晰度的下载端点
     * @param definition 需要获取的清晰度
     * @return 对应清晰度的下载地址
     */
    public String getDownloadUrl(VideoItem video, int definition) {
        // Always takes the first CDN entry of the chosen definition, so that definition's entry
        // and its cdnList must be non-null and non-empty; hasThisDefinition checks only the entry.
        String url;
        switch (definition) {
            case 0:
                url = Utils.decodeUrl(video.playInfo.low.cdnList[0].enc_url);
                break;
            case 1:
                url = Utils.decodeUrl(video.playInfo.high.cdnList[0].enc_url);
                break;
            case 2:
                url = Utils.decodeUrl(video.playInfo.superHD.cdnList[0].enc_url);
                break;
            case 3:
                url = Utils.decodeUrl(video.playInfo._720p.cdnList[0].enc_url);
                break;
            case 4:
                url = Utils.decodeUrl(video.playInfo._1080p.cdnList[0].enc_url);
                break;
            // Unknown codes fall back to the high-definition URL.
            default:
                url = Utils.decodeUrl(video.playInfo.high.cdnList[0].enc_url);
                break;
        }
        return url;
    }

    /**
     * 判断须下载的清晰度中视频是否有这一规格
     *
     * @param video      查询到的VideoItem对象，其中保存各清晰度的下载端点
     * @param definition 需要判断的清晰度
     * @return 是否存在这一规格
     */
    public boolean hasThisDefinition(VideoItem video, int definition) {
        // A missing playInfo means no definition is available at all.
        if (video.playInfo != null) {
            switch (definition) {
                case 0:
                    return video.playInfo.low != null;
                case 1:
                    return video.playInfo.high != null;
                case 2:
                    return video.playInfo.superHD != null;
                case 3:
                    return video.playInfo._720p != null;
                case 4:
                    return video.playInfo._1080p != null;
                // Codes outside 0–4 report false, so the task methods turn them into the -998
                // failure.
                default:
                    break;
            }
        }
        return false;
    }

    public VideoInfoLoader getInfoLoader() {
        return infoLoader;
    }

    /**
     * Replacing the loader here is used by all later lookups; setting null makes them fail as
     * uninitialized.
     */
    public void setInfoLoader(VideoInfoLoader infoLoader) {
        this.infoLoader = infoLoader;
    }

    public int getDeploy() {
        return deploy;
    }

    public void setDeploy(int deploy) {
        this.deploy = deploy;
    }

    /**
     * 重新规定文件名<br/>
     *
     * @param title        文件夹名
     * @param videoId      视频id
     * @param downloadUrl  用于取后缀名
     * @return 重命名后的文件全名
     */
    private String getUniqueFileName(String title, int videoId, String downloadUrl) {
        // A null title is appended as "null" by StringBuilder, and a URL with no recognizable
        // extension leaves the name ending in a bare dot.
        StringBuilder builder = new StringBuilder();
        builder.append(title);
        builder.append("_");
        builder.append(videoId);
        builder.append(".");
        builder.append(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        return builder.toString();
    }

    /**
     * 获取清晰度列表的监听
     */
    public interface OnVideoDefinitionListener {
        /**
         * Called only with a non-null list taken from the loaded VideoItem.
         */
        void onVideoDefinitionSuccess(List<VideoItem.DefinitionItem> definitionItem);

        void onVideoDefinitionFailed(String errorMsg);
    }

    /**
     * 获取VideoItem结构的监听
     */
    public interface OnVideoInfoGetListener {
        /**
         * Called after the download task is queued, not when the download finishes.
         */
        void onVideoInfoGetSuccess();

        void onVideoInfoGetFailed(VideoNetExceptionBean e);
    }

}
