/*
 * Holds the playback position and duration of one video. equals compares only videoId and ignores
 * pos, duration and extraInfo, which is what MemoryPlayHelper's contains, indexOf and remove match
 * on.
 */
package com.baijiayun.persistence.model;

public class PlayRecordItem {
    public long videoId;
    public int pos;
    public int duration;
    /**
     * The constructor does not set this, so it stays null unless assigned.
     */
    public String extraInfo;

    public PlayRecordItem(long videoId, int pos, int duration) {
        this.videoId = videoId;
        this.pos = pos;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayRecordItem) {
            PlayRecordItem item = (PlayRecordItem) obj;
            return videoId == item.videoId;
        }
        return false;
    }

    @Override
    public String toString() {
        return "PlayRecordItem{" +
                "videoId=" + videoId +
                ", pos=" + pos +
                ", duration=" + duration +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}
