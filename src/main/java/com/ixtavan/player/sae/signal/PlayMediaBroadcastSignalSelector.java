/*
 * Tracks play_media broadcasts through the base selector and, for any slice, returns only the
 * latest play_media state in range.
 */
package com.ixtavan.player.sae.signal;

import java.util.List;

public class PlayMediaBroadcastSignalSelector extends BaseBroadcastSignalSelector{
    private static final String SIGNAL_PLAY_MEDIA_FALSE = "{\n" +
            "agent_id: 0,\n" +
            "agent_policy: 3,\n" +
            "class_id: \"0\",\n" +
            "key: \"play_media\",\n" +
            "message_type: \"broadcast_receive\",\n" +
            "offset_timestamp: -1,\n" +
            "timestamp: 0,\n" +
            "user_id: \"0\",\n" +
            "value: {\n" +
            "playing: false\n" +
            "}\n" +
            "}";
    private static final String LP_ROOM_SERVER_PLAY_MEDIA_KEY = "play_media"; //播放媒体key


    @Override
    String getKey() {
        return LP_ROOM_SERVER_PLAY_MEDIA_KEY;
    }

    @Override
    public void onSelectionEnd() {
       // Meant to run after selection: if any play_media broadcast was recorded, a playing:false
       // signal at offset -1 goes to the front, so the list opens in a stopped state. Each call
       // inserts another one.
       if(broadcastSignals.size()>0){
           broadcastSignals.add(0,new Signal(SIGNAL_PLAY_MEDIA_FALSE,-1,"broadcast_receive"));
       }
    }

    //broadcast_receive 特殊处理，只需要返回最新的状态
    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        int start = SignalUtil.searchSignal(broadcastSignals,startOffset,false);
        int end = SignalUtil.searchSignal(broadcastSignals,endOffset,false);
        List<Signal> results = SignalUtil.subList(broadcastSignals,start,end);
        // Of the signals in range only the last is kept, as a subList view; three changes in range
        // yield just the third.
        if(results.size()>0){
            results = results.subList(results.size()-1,results.size());
        }
        return results;
    }
}
