/*
 * Describes a view that shows video frames: callers set the sample aspect ratio, aspect ratio,
 * rotation and video size, and hear of surface creation, change and destruction through
 * RenderCallback.
 */
package com.baijiahulian.player.videoview;

import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.player.mediaplayer.IMediaPlayer;

public interface RenderView {
    void setSampleAspectRatio(int num, int den);

    void setRenderCallback( @NonNull RenderCallback callback);

    interface RenderCallback {
        void onSurfaceCreated( @NonNull RenderHolder holder, int width, int height);
        void onSurfaceChanged( @NonNull RenderHolder holder, int format, int width, int height);
        void onSurfaceDestroyed( @NonNull RenderHolder holder);
    }

    /**
     * Pairs a surface with the render view that owns it, letting callers ignore stale ones and
     * bind a player.
     */
    interface RenderHolder {
        @NonNull RenderView getRenderView();
        void bindPlayer(IMediaPlayer mp);
    }

    View getView();

    void setAspectRatio(int aspectRatio);

    void setVideoRotation(int videoRotation);

    void setVideoSize(int videoWidth, int videoHeight);

}
