/*
 * Builds a full-screen ad overlay in code: an image that fills the frame, a top-end pill with a
 * seconds countdown and a hidden skip label, and a hidden bottom-end detail label. It renders what
 * an AdContract.AdPresenter supplies, picking the start or end URLs by the presenter's position (1
 * or 2). It reports load results, taps and the end of the countdown to one AdImageListener. The
 * presenter must be set through setAdImagePresenter before loadAdImage runs or the image is
 * tapped, because both call it without a null check.
 */
package com.baijiahulian.player.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.player.R;
import com.baijiahulian.player.utils.Utils;
import com.baijiayun.glide.Glide;
import com.baijiayun.glide.load.DataSource;
import com.baijiayun.glide.load.engine.GlideException;
import com.baijiayun.glide.request.RequestListener;
import com.baijiayun.glide.request.target.Target;

public class AdImageView extends FrameLayout implements AdContract.AdView {
    private ImageView adImage;
    private TextView countdownText;
    private TextView skipText;
    private TextView detailText;

    private LinearLayout countdownContainer;
    AdContract.AdPresenter adPresenter;
    /**
     * This is a single optional receiver; every callback path checks it for null, so events are
     * dropped while none is set.
     */
    private AdImageListener imageListener;

    public void setAdImagePresenter(AdContract.AdPresenter adPresenter) {
        this.adPresenter = adPresenter;
    }

    @Override
    public void showCountdown(long time) {
        // A non-positive time hides the whole pill, and with it the skip label inside. A positive
        // time shows the pill with a seconds suffix and pads a single digit to two, so 7 becomes
        // "07秒" and 12 stays "12秒".
        if (countdownText != null) {
            if (time <= 0) {
                countdownContainer.setVisibility(GONE);
                countdownText.setText("00秒");
            } else {
                countdownContainer.setVisibility(VISIBLE);
                if (time > 0 && time < 10) {
                    countdownText.setText("0" + String.valueOf(time) + "秒");
                } else {
                    countdownText.setText(String.valueOf(time) + "秒");
                }
            }
        }
    }

    @Override
    public void onCountdownFinished() {
        // This only forwards to the listener as onAdFinished; the view itself hides nothing here.
        if (imageListener != null) {
            imageListener.onAdFinished();
        }
    }


    @Override
    public void showSkipButton() {
        if (skipText != null) {
            skipText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideSkipButton() {
        if (skipText != null) {
            skipText.setVisibility(GONE);
        }
    }

    @Override
    public void showDetailButton() {
        if (detailText != null) {
            detailText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideDetailButton() {
        if (detailText != null) {
            detailText.setVisibility(GONE);
        }
    }


    public void setOnAdImageLoadListener(AdImageListener adImageListener) {
        this.imageListener = adImageListener;
    }

    public AdImageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        adImage = new ImageView(getContext());
        LayoutParams adImageParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        adImage.setLayoutParams(adImageParams);
        // The image is added first so that the pill and the detail label, added later, draw above
        // it in this FrameLayout.
        addView(adImage);


        countdownContainer = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // The pill sits 20dp from the top and 15dp from the right.
        containerParams.setMargins(0, Utils.dip2px(getContext(), 20f), Utils.dip2px(getContext(), 15f), 0);
        containerParams.gravity = Gravity.TOP | Gravity.END;
        countdownContainer.setPadding(Utils.dip2px(getContext(), 12f), Utils.dip2px(getContext(), 4f),
                Utils.dip2px(getContext(), 12f), Utils.dip2px(getContext(), 4f));
        countdownContainer.setOrientation(LinearLayout.HORIZONTAL);

        countdownContainer.setBackgroundResource(R.drawable.bjplayer_shape_ad_counter_bg);
        countdownContainer.setLayoutParams(containerParams);


        countdownText = new TextView(getContext());
        LinearLayout.LayoutParams countdownParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        countdownText.setLayoutParams(countdownParams);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextSize(12);
        countdownText.setTextColor(getContext().getResources().getColor(android.R.color.white));
        countdownContainer.addView(countdownText);


        skipText = new TextView(getContext());
        LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        skipParams.setMargins(Utils.dip2px(getContext(), 5f), 0, 0, 0);
        skipText.setLines(1);
        skipText.setLayoutParams(skipParams);
        skipText.setTextSize(12);
        skipText.setTextColor(getContext().getResources().getColor(android.R.color.white));
        skipText.setGravity(Gravity.CENTER);
        skipText.setText("跳过广告");

        // The skip label sits inside the pill after the countdown text, so it can only be seen
        // while the pill is visible.
        countdownContainer.addView(skipText);
        skipText.setVisibility(GONE);

        // The pill, the skip label and the detail label all start hidden; only the AdView show
        // methods make them visible.
        countdownContainer.setVisibility(GONE);
        addView(countdownContainer);

        detailText = new TextView(getContext());
        LayoutParams detailParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailParams.setMargins(Utils.dip2px(getContext(), 15f),
                Utils.dip2px(getContext(), 15f),
                Utils.dip2px(getContext(), 15f),
                Utils.dip2px(getContext(), 15f));
        detailParams.gravity = Gravity.END | Gravity.BOTTOM;
        detailText.setLayoutParams(detailParams);
        detailText.setTextSize(12);
        detailText.setPadding(Utils.dip2px(getContext(), 15f),
                Utils.dip2px(getContext(), 10f),
                Utils.dip2px(getContext(), 15f),
                Utils.dip2px(getContext(), 10f));
        detailText.setTextColor(getContext().getResources().getColor(android.R.color.white));
        detailText.setBackgroundResource(R.drawable.bjplayer_shape_ad_detail);
        detailText.setText("了解详情 >");
        detailText.setVisibility(GONE);
        addView(detailText);


        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageListener != null) {
                    // A position other than 1 or 2 ignores the tap. The jump URL is passed on as
                    // the presenter returns it, possibly empty.
                    if (adPresenter.getAdPosition() == 1) {
                        imageListener.onAdJumpClicked(adPresenter.getStartJumpUrl());
                    } else if (adPresenter.getAdPosition() == 2) {
                        imageListener.onAdJumpClicked(adPresenter.getEndJumpUrl());
                    }
                }
            }
        });

        skipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageListener != null) {
                    // Skipping is left to the listener; this view changes no state on the tap.
                    imageListener.onSkipClicked();
                }
            }
        });
    }

    private void setTime(long time) {
        if (countdownText != null) {
            if (time <= 0) {
                countdownText.setText("");
            } else {
                countdownText.setText(String.valueOf(time));
            }
        }
    }

    public void loadAdImage() {
        // ad type 1 needs no image, so it counts as loaded at once
        if (adPresenter.getAdType() == 1) {
            if (imageListener != null) {
                imageListener.onAdImageLoaded();
            }
        } else {
            String adUrl = "";
            // Position 1 takes the start image and 2 the end image. Any other position leaves the
            // URL empty and ends in the failure branch below.
            if (adPresenter.getAdPosition() == 1) {
                adUrl = adPresenter.getStartImageUrl();
            } else if (adPresenter.getAdPosition() == 2) {
                adUrl = adPresenter.getEndImageUrl();
            }

            // The failure is reported at once, and no Glide request is made.
            if (TextUtils.isEmpty(adUrl)) {
                if (imageListener != null) {
                    imageListener.onImageLoadFailed("不合法的图片地址");
                }

                return;
            }

            // Both callbacks return false, so Glide still does its normal handling of adImage and
            // shows the drawable on success.
            Glide.with(getContext()).load(adUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e,
                                            Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    if (imageListener != null) {
                        imageListener.onImageLoadFailed(e.getMessage());
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource,
                                               Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource,
                                               boolean isFirstResource) {
                    if (imageListener != null) {
                        imageListener.onAdImageLoaded();
                    }

                    return false;
                }
            }).into(adImage);
        }
    }

    /**
     * This is the view loadAdImage loads into. setIvContent only swaps this reference: later loads
     * go to the new view, while the view created in initViews stays in the layout with its click
     * handler.
     */
    public ImageView getIvContent() {
        return adImage;
    }

    public void setIvContent(ImageView ivContent) {
        this.adImage = ivContent;
    }

    public TextView getTvCounter() {
        return countdownText;
    }

    /**
     * setTvCounter likewise sends showCountdown text to another TextView, while the show and hide
     * calls still act on the original pill.
     */
    public void setTvCounter(TextView tvCounter) {
        this.countdownText = tvCounter;
    }

    /**
     * Host-side callbacks: load success, load failure with a message, a jump with the chosen URL,
     * the end of the countdown, and skip taps.
     */
    public interface AdImageListener {
        void onImageLoadFailed(String errorMsg);

        void onAdJumpClicked(String jumpUrl);

        void onAdImageLoaded();

        void onAdFinished();

        void onSkipClicked();
    }

}
