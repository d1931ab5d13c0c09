package com.torronex;

import com.torronex.ads.model.AdBase;

/**
 * Callbacks of the ad SDK; each one does nothing unless overridden.
 */
public abstract class AdListener {

    /**
     * AdManager passes this on first, then drops the closed unit and requests the next unit of its
     * type.
     */
    public void onAdClosed(AdBase adBase) {
    }

    public void onAdError(AdBase adBase, String message, Exception e) {
    }

    public void onAdLoadSucceeded(AdBase adBase) {
    }

    public void onAdNoFound(AdBase adBase) {
    }

    public void onAdShow(AdBase adBase) {
    }

    public void onAdClicked(AdBase adBase) {
    }

    public void onRewarded(AdBase adBase) {
    }
}
