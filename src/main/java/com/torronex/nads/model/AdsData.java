package com.torronex.nads.model;

import com.torronex.ads.model.AdBase;

/**
 * One ad unit of the SDK's config.
 */
public class AdsData extends AdBase {

    /**
     * Fields as the config gives them; each instance is one key of AdManager.adapters.
     */
    public AdsData(String name, String type, String adId) {
        this.name = name;
        this.type = type;
        this.adId = adId;
    }
}
