/*
 * Serializable state of one download, shared by the task and its listener: identity, source url,
 * target file, byte counts, speed and status.
 */
package com.baijiayun.download;

import com.baijiahulian.player.bean.PlayItem;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.download.constant.VideoDefinition;

import java.io.Serializable;
import java.util.LinkedList;

public class DownloadModel implements Serializable {
    public long videoId;
    public long sessionId ;
    public long roomId;
    public String url;
    public String coverUrl;
    public String videoName;
    public FileType fileType;
    public long videoDuration;
    /**
     * Bytes per second for the current run, reset to 0 when a run starts and on most outcomes.
     */
    public long speed;
    public TaskStatus status = TaskStatus.New;
    public Serializable data;
    public String extraInfo;
    public DownloadModel nextModel;
    public String targetFolder;
    /**
     * Set from the response's contentLength on a full fetch; a negative value means unknown.
     */
    public long totalLength;
    /**
     * Bytes already in the target file, used as the Range offset when the download resumes.
     */
    public long downloadLength;
    public int encryptType;
    public PlayItem playItem;
    /**
     * Transient like availableCND, so it is left out of Java serialization.
     */
    public transient int currentCdnIndex; // 当前在playItem中第几个cdnList；
    /**
     * The download task removes its url from this list while the request runs and appends it at
     * the back afterwards.
     */
    public transient LinkedList<String> availableCND = new LinkedList<>(); // 可用url list
    public VideoDefinition definition;
    public String lessionTime;
    public String videoToken;
    public String targetName;


    public DownloadModel() {
    }

    public DownloadModel(long roomId, long sessionId, String videoToken) {
        this.sessionId = sessionId;
        this.roomId = roomId;
        this.videoToken = videoToken;
    }
    public DownloadModel(long videoId, String videoToken) {
        this.videoId = videoId;
        this.videoToken = videoToken;
    }

    @Override
    public boolean equals(Object obj) {
        // Two models match if they share a nonzero videoId, or a nonzero roomId together with the
        // same sessionId. When both videoIds are 0, room and session must match. For example,
        // videoId 7 on both matches regardless of room, and videoId 0 with room 5 and session 2 on
        // both also matches.
        return obj instanceof DownloadModel
                &&( (this.videoId == ((DownloadModel) obj).videoId && (this.videoId != 0 || (this.roomId == ((DownloadModel) obj).roomId && this.sessionId == ((DownloadModel) obj).sessionId)))
                || (this.roomId!=0 && this.roomId ==((DownloadModel) obj).roomId  && this.sessionId == ((DownloadModel) obj).sessionId));
    }

    @Override
    public String toString() {
        return "DownloadModel{" +
                "videoId=" + videoId +
                ", sessionId=" + sessionId +
                ", roomId=" + roomId +
                ", fileType=" + fileType +
                ", url=" + url +
                ", targetName='" + targetName + '\'' +
                ", status=" + status +
                ", targetFolder='" + targetFolder + '\'' +
                ", totalLength=" + totalLength +
                ", downloadLength=" + downloadLength +
                ", speed=" + speed +
                ", data=" + data +
                ", coverUrl=" + coverUrl + '\'' +
                ", lessionTime=" + lessionTime +
                ", nextModel=" + nextModel +
                '}';
    }
}
