/*
 * Declares two nested interfaces that have no code of their own. PlayerView covers loading
 * feedback and play, pause and start commands. IPlayer takes setup values such as partner, serial,
 * user info, URLs and definition. It also receives playback events such as buffering, seeks,
 * completion, errors and stalls, and answers queries about the current item, definition, rate and
 * next section.
 */
package com.baijiahulian.player.playerview;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public interface IPlayerViewContact {
    interface PlayerView {
        void onVideoLoading();

        /**
         * The loaded callback takes an HttpException, so failure is reported through the same call
         * as success.
         */
        void onVideoLoaded(HttpException e);

        void prepareAsync();

        void playVideo();

        void pause();

        void start();
    }

    interface IPlayer {
        void setCurUserOrigin(int curUserOrigin);

        void videoItemLoaded(VideoItem videoItem);

        /**
         * This overload also takes an initial URL string beside the item.
         */
        void videoItemLoaded(VideoItem videoItem, String initUrl);

        void initPartner(long classId, String guid, int partnerId, int cdnId);

        void pauseVideo();

        void playVideo();

        void reStartPlayVideo(String type);

        void onChangeContentType(int contentType);

        void ijkBufferStart();

        void ijkBufferEnd();

        void onPlay(int startType, int curPosition);

        void onPrepared();

        void onSeekTo(int curPosition, int targetPosition);

        void onPause();

        boolean switchCDN();

        void initVideoUrl(String url);

        void initUAString(String s);

        void onUpdateDuration(int duration);

        void resetCdnIndex();

        String getSelectedVideoUrl();

        void onBufferingUpdate(int percent, int position);

        void reloadSections(long sessionId);

        void onDestroy();

        void onVideoRate(boolean needRate);

        void setCustomSectionList(SectionItem[] sectionItems);

        void initVideoSerial(long operatorId, long charId, String token);

        /**
         * This overload adds a videoType argument to the three-value form.
         */
        void initVideoSerial(long operatorId, long charId, String token, int videoType);

        void onUpdatePlayPosition(int pos);

        void setVideoDefinition(int videoDef);

        void onSetRate(float rate);

        void setUserInfo(String userInfo);

        /**
         * This overload takes a path string and an int instead of a single user-info string.
         */
        void setUserInfo(String largeVideoPath, int content);

        SectionItem nextSection();

        VideoItem getVideoItem();

        int getVideoDefinition();

        float getVideoRate();

        void onIjkCaton();

        void onCompletion();

        void onError(int what, int extra);

        void resetParams();

        void onBufferingBlock();

        void onCaton(String videoUrl);

        boolean isPlayLocalVideo();

        boolean needVideoRate();
    }
}
