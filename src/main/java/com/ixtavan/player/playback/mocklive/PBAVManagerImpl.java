/*
 * Stands in for the audio/video manager during playback by handing out do-nothing recorder and
 * player objects. Its init, listener and destroy methods ignore their arguments, and no field is
 * kept between calls.
 */
package com.ixtavan.player.playback.mocklive;

import com.ixtavan.baijiashilian.liveplayer.LivePlayer;
import com.baijiahulian.livecore.wrapper.LPAVManager;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;
import com.baijiahulian.livecore.wrapper.listener.LPAVListener;
import com.baijiahulian.livecore.wrapper.model.LPMediaServerInfoModel;

/**
 * No-op audio/video manager used for playback, where no live media is needed.
 */
public class PBAVManagerImpl implements LPAVManager {
    @Override
    public LPRecorder getRecorder() {
        // Each call builds a new recorder. The recorder has no fields, so a separate instance per
        // call changes nothing but object identity.
        return new PBRecorderImpl();
    }

    @Override
    public LPPlayer getPlayer() {
        return new PBPlayerImpl();
    }

    /**
     * The room id and media server info are neither stored nor used.
     */
    @Override
    public void init(int roomId, LPMediaServerInfoModel mediaServerInfoModel) {

    }

    @Override
    public LivePlayer getLivePlayer() {
        // Yields null instead of a player, so callers must check the result before using it.
        return null;
    }

    @Override
    public void setLPPlayerListener(LPAVListener listener) {

    }

    @Override
    public void destroy() {

    }
}
