/*
 * Satisfies the recorder interface for playback, where nothing is captured or published. Preview,
 * attach and detach, camera, filter, flash and publishing calls do nothing and keep no state. As a
 * result, state queries report false, 0 or null regardless of earlier calls. Each observable
 * getter returns Observable.empty, which completes without emitting. Subscribers therefore see no
 * camera, mic, audio data, volume, link or definition changes.
 */
package com.ixtavan.player.playback.mocklive;

import android.view.View;

import com.ixtavan.baijiashilian.liveplayer.CameraGLSurfaceView;
import com.ixtavan.baijiashilian.liveplayer.CameraGLTextureView;
import com.ixtavan.baijiashilian.liveplayer.LivePlayerInfo;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPMediaResolutionModel;
import com.baijiahulian.livecore.wrapper.LPRecorder;

import rx.Observable;

/**
 * No-op recorder used for playback; observables returned here emit nothing.
 */
public class PBRecorderImpl implements LPRecorder {
    /**
     * The preview view is discarded, so getPreview returns null even after a preview is set.
     */
    @Override
    public void setPreview(CameraGLTextureView preview) {

    }

    @Override
    public void setPreview(CameraGLSurfaceView previewD) {

    }

    @Override
    public View getPreview() {
        return null;
    }

    /**
     * Attaching has no effect, so isVideoAttached still returns false afterwards.
     */
    @Override
    public void attachVideo() {

    }

    @Override
    public void attachAudio() {

    }

    @Override
    public void detachVideo() {

    }

    @Override
    public void detachAudio() {

    }

    @Override
    public boolean isVideoAttached() {
        return false;
    }

    @Override
    public boolean isAudioAttached() {
        return false;
    }

    @Override
    public Observable<Boolean> getObservableOfCameraOn() {
        // Completes at once, so code bound to camera state never gets an on or off value.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> getObservableOfMicOn() {
        return Observable.empty();
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public int getCameraCount() {
        // A count of 0, while switchCamera above can still be called and does nothing.
        return 0;
    }

    /**
     * Publishing is not started, so isPublishing still reports false after this call.
     */
    @Override
    public void publish() {

    }

    @Override
    public LivePlayerInfo getStreamInfo(int streamType) {
        // Null for every stream type.
        return null;
    }

    @Override
    public int getStreamId() {
        // Stream id 0 and the null stream name below are fixed answers, not values from a publish.
        return 0;
    }

    @Override
    public String getStreamName() {
        return null;
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        return null;
    }

    @Override
    public boolean setLinkType(LPConstants.LPLinkType linkType) {
        // False reports the change as not made, and getLinkType keeps returning null.
        return false;
    }

    @Override
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return Observable.empty();
    }

    @Override
    public Observable<byte[]> getObservableOfAudioData() {
        // No audio frames are emitted; the stream only completes.
        return Observable.empty();
    }

    @Override
    public boolean isPublishing() {
        return false;
    }

    @Override
    public void stopPublishing() {

    }

    @Override
    public void setCaptureVideoDefinition(LPConstants.LPResolutionType resolutionType) {

    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        // Null even after setCaptureVideoDefinition, since the requested resolution is not stored.
        return null;
    }

    @Override
    public Observable<LPConstants.LPResolutionType> getObservableOfVideoDefinition() {
        return Observable.empty();
    }

    @Override
    public void openBeautyFilter() {

    }

    @Override
    public void closeBeautyFilter() {

    }

    @Override
    public boolean isBeautyFilterOn() {
        // Stays false after openBeautyFilter because the filter state is not tracked.
        return false;
    }

    @Override
    public Observable<Boolean> getObservableOfBeautyFilterChange() {
        return Observable.empty();
    }

    @Override
    public int getPublishIndex() {
        return 0;
    }

    @Override
    public LPIpAddress getUpLinkServer() {
        // Null, as no uplink address is held.
        return null;
    }

    @Override
    public void invalidVideo() {

    }

    @Override
    public void openFlashLight() {

    }

    @Override
    public void closeFlashLight() {

    }

    @Override
    public Observable<Integer> getObservableOfVolume() {
        // Completes without emitting any volume level.
        return Observable.empty();
    }

    @Override
    public void switchUDPLink(String udpServerIp, int udpServerPort) {

    }

    @Override
    public boolean getCameraOrientation() {
        // A fixed false; no camera is queried.
        return false;
    }

    @Override
    public LPMediaResolutionModel getResolution() {
        // A null resolution, so callers reading its fields must check it first.
        return null;
    }
}
