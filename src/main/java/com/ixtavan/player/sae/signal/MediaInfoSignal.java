package com.ixtavan.player.sae.signal;

/**
 * 推流信令(media_publish / media_republish): 用户的音视频开关
 */
public class MediaInfoSignal extends Signal {
    private String userId;
    private boolean audioOn;
    private boolean videoOn;

    public MediaInfoSignal(String json, int offset, String key) {
        super(json, offset, key);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }
}
