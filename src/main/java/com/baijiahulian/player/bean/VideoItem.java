/*
 * Holds one video's playback description read from JSON with Gson annotations: per-quality play
 * entries, default definitions, sections, watermark, start and end ads, audio track and a report
 * interval. Fields with @SerializedName are bound to the snake_case key named there, and
 * unannotated fields bind to a key spelled exactly like the field. The nested static classes model
 * the JSON sub-objects, and Java arrays or lists stand for JSON arrays.
 */
package com.baijiahulian.player.bean;

import com.baijiayun.download.constant.DownloadInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoItem {

    /**
     * One entry per quality level; a level whose key is absent from the JSON stays null, so
     * callers must check each one before use.
     */
    @SerializedName("play_info")
    public PlayInfo playInfo;
    public long duration;
    @SerializedName("playback_default_definition")
    public String playbackDefDefinition;
    @SerializedName("vod_default_definition")
    public String vodDefaultDefinition;
    @SerializedName("video_id")
    public long videoId;
    public List<DefinitionItem> definition;
    public String guid;
    @SerializedName("video_watermark")
    public WaterMark waterMark;
    @SerializedName("section_list")
    public SectionItem[] sectionList;
    @SerializedName("video_info")
    public SectionItem videoInfo;
    @SerializedName("start_video")
    public String startVideo;
    @SerializedName("end_video")
    public String endVideo;
    public AdInfo ad;
    @SerializedName("logo_url")
    public String logoUrl;
    @SerializedName("init_pic")
    public String initPicture;
    @SerializedName("audio_size")
    public long audioSize;
    @SerializedName("audio_url")
    public String audioUrl;
    @SerializedName("report_interval")
    public int reportInterval;
    @Expose
    public DownloadInfo downloadInfo;//下载信息

    public static class PlayInfo {
        public PlayItem audio;
        public PlayItem low;
        public PlayItem high;
        @SerializedName("720p")
        public PlayItem _720p;
        @SerializedName("1080p")
        public PlayItem _1080p;
        /**
         * No name mapping here, so the JSON key must be spelled "superHD" exactly, case included.
         */
        public PlayItem superHD;
    }

    /**
     * The constructor lets code build entries directly as well as through JSON parsing.
     */
    public static class DefinitionItem {
        public DefinitionItem(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String type;
        public String name;
    }


    public static class WaterMark {
        public String url;
        public String pos;
    }

    public static class AdInfo {
        public AdItemInfo[] start;
        public AdItemInfo[] end;

    }

    /**
     * One start or end ad; skipAd, skipAdSeconds and showTimer are kept as the raw integers from
     * the JSON.
     */
    public static class AdItemInfo {
        @SerializedName("img_url")
        public String imageUrl;
        @SerializedName("ad_id")
        public long adId;
        public String description;
        public int width;
        public int height;
        public int duration;
        @SerializedName("click_jump_url")
        public String jumpUrl;
        @SerializedName("ad_type")
        public int adType;
        @SerializedName("skip_ad")
        public int skipAd;
        @SerializedName("skip_ad_seconds")
        public int skipAdSeconds;
        @SerializedName("show_timer")
        public int showTimer;
    }
}
