package com.torronex.nads.ad;

import android.view.View;

import com.torronex.AdListener;
import com.torronex.nads.model.AdsData;

/**
 * An ad shown as a view: banner or native.
 */
public class BannerAdAdapter extends AdAdapter {

    public BannerAdAdapter(AdsData adData, AdListener adsListener) {
        super(adData, adsListener);
    }

    /**
     * Needs load first, since agent is set only there.
     */
    public View getBannerView() {
        return agent.getView();
    }
}
