/*
 * Single-tap callback that receives the ImageView when the tap lands outside the photo.
 */
package com.ixtavan.player.playback.ppt.photoview;

import android.widget.ImageView;

/**
 * Interface definition for a callback to be invoked when the ImageView is
 * tapped with a single tap.
 */
public interface OnOutsidePhotoTapListener {
    public void onOutsidePhotoTap(ImageView imageView);
}
