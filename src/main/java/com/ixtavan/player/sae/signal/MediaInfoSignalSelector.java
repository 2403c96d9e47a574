/*
 * Records media_publish and media_republish messages that carry audio_on or video_on as
 * MediaInfoSignals, copying the user id and whichever flags are present, and answers slice with
 * the records between two offsets.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MediaInfoSignalSelector extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH = "media_publish"; //个人推流关闭or开启
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH = "media_republish"; //个人推流关闭or开启

    /**
     * Only publishes that passed the audio/video check, in arrival order.
     */
    private List<Signal> mMediaPublishSignals = new ArrayList<>();
    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        boolean selected = false;
        if(LP_ROOM_SERVER_MEDIA_PUBLISH.equals(messageType) || LP_ROOM_SERVER_MEDIA_REPUBLISH.equals(messageType)){
            MediaInfoSignal mediaInfoSignal = new MediaInfoSignal(jsonObject.toString(),offset,messageType);
            // A publish carrying neither flag is dropped and doSelector returns false, although a
            // signal object was already built.
            if(jsonObject.has("audio_on") || jsonObject.has("video_on")) {
                if (jsonObject.has("user_id")) {
                    mediaInfoSignal.setUserId(jsonObject.get("user_id").getAsString());
                }
                // Each flag is set only when its field is present, so a message with just audio_on
                // never calls setVideoOn.
                if (jsonObject.has("audio_on")) {
                    boolean audioOn = jsonObject.get("audio_on").getAsBoolean();
                    mediaInfoSignal.setAudioOn(audioOn);
                }
                if (jsonObject.has("video_on")) {
                    boolean videoOn = jsonObject.get("video_on").getAsBoolean();
                    mediaInfoSignal.setVideoOn(videoOn);
                }
                mMediaPublishSignals.add(mediaInfoSignal);
                selected = true;
            }
        }

        return selected;
    }

    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        // Both bounds come from SignalUtil.searchSignal on the same list, and the records between
        // them are returned.
        int start = SignalUtil.searchSignal(mMediaPublishSignals,startOffset,false);
        int end = SignalUtil.searchSignal(mMediaPublishSignals,endOffset,false);
        List<Signal> results = SignalUtil.subList(mMediaPublishSignals,start,end);
        if(results.size()>0){
            System.out.println();
        }
        return results;
    }

    @Override
    public void clear() {
        mMediaPublishSignals.clear();
    }
}
