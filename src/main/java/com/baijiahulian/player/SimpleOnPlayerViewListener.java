/*
 * Implements every OnPlayerViewListener callback as a no-op, so a caller can subclass it and
 * override only the events it cares about.
 */
package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public class SimpleOnPlayerViewListener implements OnPlayerViewListener {
    @Override
    public void onVideoInfoInitialized(BJPlayerView player, HttpException error) {

    }

    @Override
    public void onVideoPrepared(BJPlayerView player) {

    }

    @Override
    public void onPause(BJPlayerView player) {

    }

    @Override
    public void onPlay(BJPlayerView player) {

    }

    @Override
    public void onSeekComplete(BJPlayerView player, int time) {

    }

    @Override
    public void onUpdatePosition(BJPlayerView player, int time) {

    }


    @Override
    public void onSpeedUp(BJPlayerView player, float speed) {

    }

    @Override
    public void onVideoDefinition(BJPlayerView player, int definition) {

    }

    @Override
    public void onError(BJPlayerView player, int what) {

    }

    @Override
    public void onPlayCompleted(BJPlayerView player, VideoItem videoItem, SectionItem sectionItem) {

    }

    @Override
    public void onCaton(BJPlayerView player) {

    }

    @Override
    public String getVideoTokenWhenInvalid() {
        // The default token is the empty string rather than null, so a caller that uses the
        // returned value always gets a non-null String.
        return "";
    }
}
