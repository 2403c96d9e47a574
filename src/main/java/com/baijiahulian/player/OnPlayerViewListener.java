/*
 * Callbacks for playback events of a BJPlayerView, each given the player plus event data such as a
 * time, speed, definition, error code or finished items. Only getVideoTokenWhenInvalid returns a
 * value, a token string supplied by the implementer.
 */
package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

/**
 * player view listener
 */
public interface OnPlayerViewListener {
    void onVideoInfoInitialized(BJPlayerView player, HttpException error);

    void onVideoPrepared(BJPlayerView player);

    void onPause(BJPlayerView player);

    void onPlay(BJPlayerView player);

    void onSeekComplete(BJPlayerView player, int time);

    void onUpdatePosition(BJPlayerView player, int time);

    void onSpeedUp(BJPlayerView player, float speed);

    void onVideoDefinition(BJPlayerView player, int definition);

    void onError(BJPlayerView player, int what);

    void onPlayCompleted(BJPlayerView player, VideoItem videoItem, SectionItem sectionItem);

    void onCaton(BJPlayerView player);

    String getVideoTokenWhenInvalid();
}
