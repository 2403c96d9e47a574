package com.ixtavan.player.playback.ppt.photoview;

import android.widget.ImageView;

/**
 * Interface definition for a callback to be invoked when the Photo is tapped with a single
 * tap.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a Photo.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the Photo.
     * @param y    - where the user tapped from the top of the Photo.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
