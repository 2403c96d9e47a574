/*
 * Drives one ad on an AdContract.AdView from the ad data of a VideoItem. setAdPosition picks the
 * start entry (1) or the end entry (2) and loads its duration, skip settings and remaining
 * seconds. startCountdown then pushes the first state to the view and, when that entry's showTimer
 * is 1, ticks once a second down to zero. At zero it tells the view the countdown finished, and
 * resetAd clears the state. resetAd drops the remaining seconds, so setAdPosition must run again
 * before another countdown.
 */
package com.baijiahulian.player.ad;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.ad.AdReporter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class AdPresenterImpl implements AdContract.AdPresenter {
    private Subscription subscription;
    /**
     * This is atomic because the interval callback decrements it on RxJava's computation thread,
     * while startCountdown also reads it.
     */
    private AtomicLong remainingSeconds;
    private long duration;

    private long skipAdSeconds;
    private boolean skippable;
    private AdContract.AdView adView;
    private VideoItem adItem;
    private int adPosition;
    private AdReporter adReporter;
    private int adType;

    /**
     * adPosition starts at 0, so no entry is selected and hasCountdown is false until
     * setAdPosition is called.
     */
    public AdPresenterImpl(Context context, AdContract.AdView adView, VideoItem adItem) {
        this.adView = adView;
        this.adItem = adItem;
        this.adReporter = new AdReporter(context);
    }

    public void startCountdown() {
        // The full remaining time is shown at once, before the first tick one second later.
        if (remainingSeconds != null) {
            adView.showCountdown(remainingSeconds.get());
        }

        if (getAdPosition() == 1) {
            if (!TextUtils.isEmpty(getStartJumpUrl())) {
                adView.showDetailButton();
            } else {
                adView.hideDetailButton();
            }
        }

        if (getAdPosition() == 2) {
            if (!TextUtils.isEmpty(getEndJumpUrl())) {
                adView.showDetailButton();
            } else {
                adView.hideDetailButton();
            }
        }

        if (hasCountdown()) {
            // The null check stops repeated calls from starting a second interval; cancelCountdown
            // clears the field so a later call can start again.
            if (subscription == null) {
                subscription = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .map(new Func1<Object, Long>() {
                            @Override
                            public Long call(Object aLong) {
                                // getAndDecrement returns the old value, so subtracting 1 gives
                                // the new one: with 3 stored, the tick emits 2 and leaves 2
                                // stored.
                                return remainingSeconds.getAndDecrement() - 1L;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // At zero the view first gets 0, then the finished signal. resetAd
                                // then unsubscribes, so no more ticks arrive.
                                if (aLong <= 0) {
                                    adView.showCountdown(0);
                                    adView.onCountdownFinished();
                                    resetAd();
                                } else {
                                    adView.showCountdown(aLong);
                                    // The skip button appears once, after skipAdSeconds ticks:
                                    // with duration 15 and skipAdSeconds 5 it shows when 10
                                    // seconds remain.
                                    if (skippable && aLong == duration - skipAdSeconds) {
                                        adView.showSkipButton();
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }
    }

    public void cancelCountdown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = null;
    }

    public void resetAd() {
        cancelCountdown();
        remainingSeconds = null;
        // -1 is a non-positive time, which AdImageView treats as hiding the countdown pill.
        adView.showCountdown(-1);
        adView.hideSkipButton();
        adView.hideDetailButton();
    }

    @Override
    public int getAdPosition() {
        return adPosition;
    }

    @Override
    public String getStartImageUrl() {
        // Each URL getter reads only the first entry of the start or end array and returns an
        // empty string when any link in the chain is missing.
        if (adItem != null
                && adItem.ad != null
                && adItem.ad.start != null
                && adItem.ad.start.length != 0
                && adItem.ad.start[0] != null) {
            return adItem.ad.start[0].imageUrl;
        }

        return "";
    }

    @Override
    public String getStartJumpUrl() {
        if (adItem != null
                && adItem.ad != null
                && adItem.ad.start != null
                && adItem.ad.start.length != 0
                && adItem.ad.start[0] != null) {
            return adItem.ad.start[0].jumpUrl;
        }

        return "";
    }

    @Override
    public String getEndImageUrl() {
        if (adItem != null
                && adItem.ad != null
                && adItem.ad.end != null
                && adItem.ad.end.length != 0
                && adItem.ad.end[0] != null) {
            return adItem.ad.end[0].imageUrl;
        }

        return "";
    }

    @Override
    public String getEndJumpUrl() {
        if (adItem != null
                && adItem.ad != null
                && adItem.ad.end != null
                && adItem.ad.end.length != 0
                && adItem.ad.end[0] != null) {
            return adItem.ad.end[0].jumpUrl;
        }

        return "";
    }

    /**
     * This reports through AdReporter using the adItem parameter, not the field. Positions 1 and 2
     * report only when the matching entry exists; any other position always reports.
     */
    public void preloadAd(int adPos, int pos, VideoItem adItem) {
        if (adPos == 1) {
            if (adItem != null
                    && adItem.ad != null
                    && adItem.ad.start != null
                    && adItem.ad.start.length != 0
                    && adItem.ad.start[0] != null) {
                adReporter.report(adPos, pos, adItem);
            }

            return;
        }

        if (adPos == 2) {
            if (adItem != null
                    && adItem.ad != null
                    && adItem.ad.end != null
                    && adItem.ad.end.length != 0
                    && adItem.ad.end[0] != null) {
                adReporter.report(adPos, pos, adItem);
            }

            return;
        }

        adReporter.report(adPos, pos, adItem);
    }

    private boolean hasCountdown() {
        if (getAdPosition() == 1) {
            if (adItem != null
                    && adItem.ad != null
                    && adItem.ad.start != null
                    && adItem.ad.start.length != 0
                    && adItem.ad.start[0] != null) {
                // Only a showTimer of 1 turns on ticking. Any other value, any other position or a
                // missing entry gives false.
                return adItem.ad.start[0].showTimer == 1;
            }
        }

        if (getAdPosition() == 2) {
            if (adItem != null
                    && adItem.ad != null
                    && adItem.ad.end != null
                    && adItem.ad.end.length != 0
                    && adItem.ad.end[0] != null) {
                return adItem.ad.end[0].showTimer == 1;
            }
        }

        return false;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;

        // If the chosen entry is missing, the duration, the skip settings and remainingSeconds
        // keep their earlier values.
        if (adItem != null && adItem.ad != null) {
            if (adPosition == 1
                    && adItem.ad.start != null
                    && adItem.ad.start.length != 0
                    && adItem.ad.start[0] != null) {
                duration = adItem.ad.start[0].duration;

                skipAdSeconds = adItem.ad.start[0].skipAdSeconds;
                skippable = adItem.ad.start[0].skipAd == 1;
                // the countdown is capped at 100 seconds
                if (duration < 100) {
                    remainingSeconds = new AtomicLong(duration);
                } else {
                    // For example, a duration of 150 becomes 100 for both the counter and
                    // duration, so the skip threshold duration - skipAdSeconds is measured on the
                    // same capped scale.
                    remainingSeconds = new AtomicLong(100);
                    duration = 100;
                }
            }

            if (adPosition == 2
                    && (adItem.ad.end != null && adItem.ad.end.length != 0)
                    && adItem.ad.end[0] != null) {
                duration = adItem.ad.end[0].duration;
                skipAdSeconds = adItem.ad.end[0].skipAdSeconds;
                skippable = adItem.ad.end[0].skipAd == 1;

                if (duration < 100) {
                    remainingSeconds = new AtomicLong(duration);
                } else {
                    remainingSeconds = new AtomicLong(100);
                    duration = 100;
                }
            }
        }
    }

    @Override
    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
