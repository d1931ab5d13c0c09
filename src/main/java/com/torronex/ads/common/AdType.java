package com.torronex.ads.common;

/**
 * Ad types as the config names them.
 */
public class AdType {
    /**
     * Key values of the config; their hashCode keys every lookup in allAdDatas.
     */
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_NATIVE = "native";
    // Key of the banner units in AdConfigService.allAdDatas
    public static final int TYPE_BANNER_HASH = TYPE_BANNER.hashCode();
}
