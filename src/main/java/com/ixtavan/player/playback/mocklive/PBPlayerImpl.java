/*
 * Satisfies the player interface for playback with methods that do nothing or return a fixed
 * answer. Queries report no link type, index 0 and no video playing. Observable getters return
 * streams that complete at once without items, so subscribers get only onCompleted. The stream
 * map, view and stream name lookups yield null. No field is kept, so calls may come in any order
 * and none affects a later one.
 */
package com.ixtavan.player.playback.mocklive;

import android.view.View;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPVideoSizeModel;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.listener.LPOnPlayReadyListener;
import com.baijiahulian.livecore.wrapper.listener.LPPlayerListener;
import com.baijiahulian.livecore.wrapper.model.LPAVMediaModel;

import rx.Observable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * No-op player used for playback; observables returned here emit nothing.
 */
public class PBPlayerImpl implements LPPlayer {
    @Override
    public LPConstants.LPLinkType getLinkType() {
        // Null rather than a link type, so the result needs a null check before use.
        return null;
    }

    @Override
    public boolean setLinkType(LPConstants.LPLinkType linkType) {
        // False reports the change as not made. Nothing is stored, so getLinkType still yields
        // null afterwards.
        return false;
    }

    @Override
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() {
        // Observable.empty completes immediately without emitting, so a subscriber never receives
        // a link type value.
        return Observable.empty();
    }

    @Override
    public int getCurrentUdpDownLinkIndex() {
        // Fixed at 0. The setter below discards its argument, so a set index is never read back.
        return 0;
    }

    @Override
    public void setCurrentUdpDownLinkIndex(int index) {

    }

    @Override
    public void playAudio(String userId) {

    }

    @Override
    public void playVideo(String userId, View videoView) {

    }

    @Override
    public void playVideo(String userId, View videoView, LPConstants.VideoDefinition videoDefinition) {

    }

    @Override
    public void changeVideoDefinition(String userId, LPConstants.VideoDefinition videoDefinition) {

    }

    @Override
    public void playAVClose(String userId) {

    }

    /**
     * Listeners are not stored, so none is ever called back.
     */
    @Override
    public void addPlayerListener(LPPlayerListener listener) {

    }

    @Override
    public void removePlayerListener(LPPlayerListener listener) {

    }

    @Override
    public boolean isVideoPlaying(String userId) {
        // False for any user id, including ones passed to playVideo, since starting playback is
        // not recorded.
        return false;
    }

    @Override
    public void setOnPlayReadyListener(LPOnPlayReadyListener listener) {

    }

    @Override
    public void replay(String userId) {

    }

    @Override
    public void mute() {

    }

    @Override
    public void unMute() {

    }

    @Override
    public Observable<LPVideoSizeModel> getObservableOfVideoSizeChange() {
        // Completes at once with no size events, so code waiting on a video size receives none.
        return Observable.empty();
    }

    @Override
    public ConcurrentHashMap<Integer, LPAVMediaModel> getChmUserStream() {
        // Null, not an empty map, so iterating the result without a null check throws
        // NullPointerException.
        return null;
    }

    @Override
    public View getVideoViewByUserId(String userId) {
        // Null for every user id, because no video view is created or kept.
        return null;
    }

    @Override
    public String getStreamName(int id, int videoOrAudio) {
        // Null whatever id and media type are passed.
        return null;
    }

    @Override
    public void switchUDPIpAndPort(String udpServerIp, int udpServerPort) {

    }
}
