/*
 * Sorts a type's configured units into three lists by the load state of their adapters in
 * AdManager.
 */
package com.torronex.nads.service;

import com.fineboost.utils.DLog;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.AdManager;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.model.AdsData;

import java.util.ArrayList;

/**
 * Load state of the configured ad units.
 */
public class AdCacheManager {

    private static final AdCacheManager instance = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return instance;
    }

    /**
     * Sorts the units of list that were requested into failed, loaded and still loading.
     */
    public void chooseAds(String type, ArrayList<AdsData> list, ArrayList<AdBase> failList,
                          ArrayList<AdBase> successList, ArrayList<AdBase> waitList) {
        // A type with no units adds nothing to the lists and logs nothing.
        if (list == null) {
            return;
        }
        // The lists are appended to and never cleared, so callers pass empty ones.
        for (AdsData data : list) {
            AdAdapter adapter = AdManager.getInstance().adapters.get(data);
            // Units that were never requested go into no list; a failed adapter counts as failed
            // before readiness is checked.
            if (adapter != null) {
                (adapter.isFailed() ? failList : adapter.isReady() ? successList : waitList).add(data);
            }
        }
        // Counts are logged only in debug mode and include anything that was already in the lists.
        if (DLog.isDebug()) {
            DLog.d("NGAds_" + type + " fail: " + failList.size() + " success: " + successList.size() + " wait: " + waitList.size());
        }
    }
}
