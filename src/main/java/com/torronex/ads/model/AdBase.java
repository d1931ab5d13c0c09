package com.torronex.ads.model;

/**
 * An ad unit as the callbacks report it.
 */
public class AdBase {
    // 广告平台名字
    public String name;
    // banner, interstitial, video, native
    public String type;
    /**
     * Neither class overrides equals or hashCode, so adapters matches its keys by identity.
     */
    public String adId;
}
