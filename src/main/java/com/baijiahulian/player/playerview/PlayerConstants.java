/*
 * Holds mutable static settings for the player: a base API address, two deprecated alternative
 * addresses, a deploy type number, a custom domain field and an image address.
 */
package com.baijiahulian.player.playerview;

public class PlayerConstants {

    public static String BASE_URL = "https://api.sdk-vendor.example";
    @Deprecated
    public static String BASE_TEST_URL = "https://test-api.sdk-vendor.example";
    @Deprecated
    public static String BASE_BETA_URL = "https://beta-api.sdk-vendor.example";
    public static int DEPLOY_TYPE = 2;
    public static String CUSTOM_DOMAIN = "";
    public static String AUDIO_ON_PICTURE = "http://live-cdn.sdk-vendor.example/web/playback/asset/classroom/mediaPanel/img/audioOn.png";
}
