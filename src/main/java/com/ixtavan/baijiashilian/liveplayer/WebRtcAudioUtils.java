package com.ixtavan.baijiashilian.liveplayer;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * 音频处理(回声消除 AEC / 降噪 NS)的开关与机型黑名单, AudioEffectHelper 据此决定是否使用系统音效.
 */
public final class WebRtcAudioUtils {

    // 系统 AEC / NS 有问题的机型
    private static final List<String> BLACKLISTED_AEC_MODELS = Arrays.asList("D6503", "ONE A2005", "MotoG3");
    private static final List<String> BLACKLISTED_NS_MODELS = Arrays.asList("Nexus 10", "Nexus 9", "ONE A2005");

    // 是否显式指定了音效开关; 指定时以 aecEffect / nsEffect 为准, 不看机型黑名单
    private static boolean setEffects = false;
    private static boolean aecEffect = true;
    private static boolean nsEffect = true;

    // 是否改用 WebRTC 自带的软件 AEC / NS (此时不用系统音效)
    private static boolean useWebRtcBasedAcousticEchoCanceler = false;
    private static boolean useWebRtcBasedNoiseSuppressor = false;

    private WebRtcAudioUtils() {
    }

    public static boolean runningOnJellyBeanOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isSetEffects() {
        return setEffects;
    }

    public static boolean getAECEffect() {
        return aecEffect;
    }

    public static boolean getNSEffect() {
        return nsEffect;
    }

    public static List<String> getBlackListedModelsForAecUsage() {
        return BLACKLISTED_AEC_MODELS;
    }

    public static List<String> getBlackListedModelsForNsUsage() {
        return BLACKLISTED_NS_MODELS;
    }

    public static boolean useWebRtcBasedAcousticEchoCanceler() {
        return useWebRtcBasedAcousticEchoCanceler;
    }

    public static boolean useWebRtcBasedNoiseSuppressor() {
        return useWebRtcBasedNoiseSuppressor;
    }
}
