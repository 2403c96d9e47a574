/*
 * Decides whether the platform's acoustic echo canceler and noise suppressor may be used, and
 * attaches them to an audio session. The static checks combine the API level test, a cached list
 * of effect descriptors, per-model lists or explicit flags from WebRtcAudioUtils, and the
 * WebRTC-based options; an effect counts as usable only when all of them agree. An instance from
 * create keeps the requested enabled flags. setAecEnabled and setNsEnabled may change those flags
 * only before attachEffects creates the effects, and release frees the effects so attachEffects
 * can run again.
 */
package com.ixtavan.baijiashilian.liveplayer;

import android.annotation.TargetApi;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AudioEffect.Descriptor;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import java.util.UUID;

class AudioEffectHelper {
    // Effect implementations whose presence rules out use of the platform AEC / NS.
    private static final UUID aecUuid = UUID.fromString("bb392ec0-8d4d-11e0-a896-0002a5d5c51b");
    private static final UUID nsUuid = UUID.fromString("c06c8400-8e06-11e0-9cb6-0002a5d5c51b");

    /**
     * Shared by every static check; filled by the first query and reused afterwards.
     */
    private static AudioEffect.Descriptor[] cachedEffects = null;

    private AcousticEchoCanceler acousticEchoCanceler = null;
    private NoiseSuppressor noiseSuppressor = null;
    //Default values
    private boolean isAcousticEchoCancelerEnabled = true;
    private boolean isNoiseSuppressorEnabled = true;

    private AudioEffectHelper() {

    }

    public static boolean isAcousticEchoCancelerSupported() {
        return WebRtcAudioUtils.runningOnJellyBeanOrHigher() && isAecEffectAvailable();
    }

    public static boolean isNoiseSuppressorSupported() {
        return WebRtcAudioUtils.runningOnJellyBeanOrHigher() && isNsEffectAvailable();
    }

    public static boolean isAecBlacklisted() {
        // When isSetEffects() is true, the explicit flags decide and the model list is ignored;
        // e.g. getAECEffect() returning false makes AEC count as blacklisted.
        if (WebRtcAudioUtils.isSetEffects()) {
            return !WebRtcAudioUtils.getAECEffect();
        } else {
            return WebRtcAudioUtils.getBlackListedModelsForAecUsage().contains(Build.MODEL);
        }
    }

    public static boolean isNsBlacklisted() {
        if (WebRtcAudioUtils.isSetEffects()) {
            return !WebRtcAudioUtils.getNSEffect();
        } else {
            return WebRtcAudioUtils.getBlackListedModelsForNsUsage().contains(Build.MODEL);
        }
    }

    @TargetApi(18)
    private static boolean hasAecDescriptor() {
        for (Descriptor d : queryDescriptors()) {
            // Matches both the AEC type and the specific aecUuid implementation, so only that
            // implementation makes the platform AEC unusable.
            if (d.type.equals(AudioEffect.EFFECT_TYPE_AEC) && d.uuid.equals(aecUuid)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(18)
    private static boolean hasNsDescriptor() {
        for (Descriptor d : queryDescriptors()) {
            if (d.type.equals(AudioEffect.EFFECT_TYPE_NS) && d.uuid.equals(nsUuid)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(18)
    private static boolean isAecEffectAvailable() {
        return isEffectAvailable(AudioEffect.EFFECT_TYPE_AEC);
    }

    @TargetApi(18)
    private static boolean isNsEffectAvailable() {
        return isEffectAvailable(AudioEffect.EFFECT_TYPE_NS);
    }

    public static boolean isPlatformAecUsable() {
        // All four must hold: the type is present, WebRTC-based AEC is not chosen, the model is
        // not blacklisted, and there is no aecUuid descriptor.
        return isAcousticEchoCancelerSupported() && !WebRtcAudioUtils.useWebRtcBasedAcousticEchoCanceler
                () &&
               !isAecBlacklisted() && !hasAecDescriptor();
    }

    public static boolean isPlatformNsUsable() {
        return isNoiseSuppressorSupported() && !WebRtcAudioUtils.useWebRtcBasedNoiseSuppressor() && !isNsBlacklisted()
               && !hasNsDescriptor();
    }

    static AudioEffectHelper create() {
        // Returns null when runningOnJellyBeanOrHigher() is false, so callers must check for null.
        if (!WebRtcAudioUtils.runningOnJellyBeanOrHigher()) {
            return null;
        }

        return new AudioEffectHelper();
    }

    public boolean setAecEnabled(boolean enable) {
        // When the effect is unusable, the flag is forced false so a later attach leaves AEC off.
        if (!isPlatformAecUsable()) {
            isAcousticEchoCancelerEnabled = false;
            return false;
        }
        // After attachEffects, a change is refused. For example, with AEC attached and enabled,
        // setAecEnabled(false) returns false and keeps the flag true, while setAecEnabled(true)
        // returns true.
        if (acousticEchoCanceler != null && enable != isAcousticEchoCancelerEnabled) {
            return false;
        }
        isAcousticEchoCancelerEnabled = enable;
        return true;
    }

    public boolean setNsEnabled(boolean enable) {
        if (!isPlatformNsUsable()) {
            isNoiseSuppressorEnabled = false;
            return false;
        }
        if (noiseSuppressor != null && enable != isNoiseSuppressorEnabled) {
            return false;
        }
        isNoiseSuppressorEnabled = enable;
        return true;
    }

    public void attachEffects(int sessionId) {
        // A second attach without release throws AssertionError, so each new session needs release
        // first.
        checkCondition(acousticEchoCanceler == null);
        checkCondition(noiseSuppressor == null);

        if (isAcousticEchoCancelerSupported()) {
            // create returns null when the effect cannot be made for this session, which leaves
            // the field null and gives release nothing to free for it.
            acousticEchoCanceler = AcousticEchoCanceler.create(sessionId);
            if (acousticEchoCanceler != null) {
                boolean effectEnable = acousticEchoCanceler.getEnabled();
                // Usability is checked again here, so an effect enabled by its flag still stays
                // off if the checks now fail.
                boolean newEffectState = isAcousticEchoCancelerEnabled && isPlatformAecUsable();
                if (acousticEchoCanceler.setEnabled(newEffectState)!= AudioEffect.SUCCESS) {

                }
            }
        }

        if (isNoiseSuppressorSupported()) {
            noiseSuppressor = NoiseSuppressor.create(sessionId);
            if (noiseSuppressor != null) {
                boolean effectEnable = noiseSuppressor.getEnabled();
                boolean newEffectState = isNoiseSuppressorEnabled && isPlatformNsUsable();
                if (noiseSuppressor.setEnabled(newEffectState) !=AudioEffect.SUCCESS) {

                }
            }
        }
    }

    public void release() {
        if (acousticEchoCanceler != null) {
            acousticEchoCanceler.release();
            acousticEchoCanceler = null;
        }

        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
    }

    private static void checkCondition(boolean state) {
        if (!state) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    // Queries the effects once and caches the result
    private static Descriptor[] queryDescriptors() {
        if (cachedEffects == null) {
            // If queryEffects returns null, the cache stays null and the next call queries again.
            cachedEffects = AudioEffect.queryEffects();
        }
        return cachedEffects;
    }

    private static boolean isEffectAvailable(UUID uuid) {
        Descriptor[] Descriptor = queryDescriptors();

        if (Descriptor != null) {
            for (Descriptor d : Descriptor) {
                // Any implementation of the type counts here, unlike hasAecDescriptor and
                // hasNsDescriptor, which also match the implementation uuid.
                if (d.type.equals(uuid)) {
                    return true;
                }
            }
        }

        return false;
    }
}
