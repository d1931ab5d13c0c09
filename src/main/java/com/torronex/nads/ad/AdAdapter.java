/*
 * Wraps one config unit and the SelfAgent that loads and shows it. Each call to load makes a new
 * agent and starts it. Until load has been called, isReady and isFailed return false, while show
 * and close need an agent and so need load to have run first.
 */
package com.torronex.nads.ad;

import android.app.Activity;
import android.content.Context;

import com.torronex.AdListener;
import com.torronex.adboost.SelfAgent;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.model.AdsData;

/**
 * One ad unit loaded through its network; shows full-screen ads (interstitial, video).
 */
public class AdAdapter {

    /**
     * The listener AdManager passes in; it is public so that SDKAgent can report a native show
     * through it.
     */
    public AdListener adsListener;
    private final AdsData adData;
    protected SelfAgent agent;

    public AdAdapter(AdsData adData, AdListener adsListener) {
        this.adData = adData;
        this.adsListener = adsListener;
    }

    public void load(Context context) {
        agent = new SelfAgent(adData, adsListener);
        agent.load(context);
    }

    public boolean isReady() {
        return agent != null && agent.isLoaded();
    }

    public boolean isFailed() {
        return agent != null && agent.isFailed();
    }

    public AdBase getAdData() {
        return adData;
    }

    public void show(Activity activity) {
        agent.show(activity);
    }

    public void close() {
        agent.close();
    }
}
