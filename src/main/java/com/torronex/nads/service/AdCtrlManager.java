/*
 * Chooses which loaded ad to show, by config order.
 */
package com.torronex.nads.service;

import com.torronex.nads.AdManager;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.model.AdsData;

import java.util.ArrayList;

/**
 * Picks the ad to show.
 */
public class AdCtrlManager {

    private static final AdCtrlManager instance = new AdCtrlManager();

    public static AdCtrlManager getInstance() {
        return instance;
    }

    /**
     * The first loaded adapter of the type, in config order, or null.
     */
    public AdAdapter getAdAdapter(String type, String page) {
        ArrayList<AdsData> list = AdConfigService.getInstance().allAdDatas.get(type.hashCode());
        if (list != null) {
            for (AdsData data : list) {
                AdAdapter adapter = AdManager.getInstance().adapters.get(data);
                // Example: with banner units admob then smaato and only smaato loaded, the smaato
                // adapter is returned; units that were never requested have no adapter and are
                // passed over.
                if (adapter != null && adapter.isReady()) {
                    return adapter;
                }
            }
        }
        return null;
    }
}
