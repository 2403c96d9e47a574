/*
 * Pairs a view side, which renders the countdown and toggles the skip and detail buttons, with a
 * presenter side, which exposes the ad position, the ad type, and the start and end image and jump
 * URLs.
 */
package com.baijiahulian.player.ad;

public interface AdContract {

    interface AdView {
        void showCountdown(long time);

        void onCountdownFinished();

        void showSkipButton();

        void hideSkipButton();

        void showDetailButton();

        void hideDetailButton();
    }

    interface AdPresenter {
        int getAdPosition();

        int getAdType();

        String getStartImageUrl();

        String getStartJumpUrl();

        String getEndImageUrl();

        String getEndJumpUrl();
    }
}
