/*
 * Mutable static endpoint settings read by PBDataLoader whenever it builds a URL; a non-empty
 * CUSTOM_DOMAIN replaces the base-URL endpoints.
 */
package com.ixtavan.player.playback.dataloader;

public class PlaybackConstants {
    public static String BASE_URL = "https://api.videocloud.example";
    @Deprecated
    public static String BASE_TEST_URL = "https://test-api.videocloud.example";
    @Deprecated
    public static String BASE_BETA_URL = "https://beta-api.videocloud.example";


    //自定义域名 (不需加https://, 仅传"xxx")
    public static String CUSTOM_DOMAIN = "";

}
