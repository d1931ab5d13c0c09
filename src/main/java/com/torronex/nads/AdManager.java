/*
 * Keeps one adapter for each requested config unit and stands between those adapters and the
 * game's listener. cache makes adapters for a type's units, skipping units that were already
 * requested and platforms whose SDK is not in the app, and starts their loads. Every adapter
 * reports to adsListener, which logs, sends show and click events, and passes each callback on to
 * listener. A closed ad's adapter is dropped and its type is cached again, so a fresh load starts
 * after each close; resetFail drops failed adapters so that the next cache retries them.
 */
package com.torronex.nads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.torronex.AdListener;
import com.torronex.ads.common.AdType;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.BannerAdAdapter;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.util.AdEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the configured ad units and passes their callbacks on to the game's listener.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    // 已请求的广告, key: 配置中的广告
    public final HashMap<AdBase, AdAdapter> adapters = new HashMap<>();
    // SDKAgent.setAdListener
    public AdListener listener = new AdListener() {
    };

    /**
     * Given to every adapter that cache makes, so all their callbacks come through here before
     * they reach the game. Keys of adapters are compared by identity, since AdBase and AdsData
     * declare no equals, so units of a reloaded config never match old entries.
     */
    private final AdListener adsListener = new AdListener() {
        @Override
        public void onAdClosed(AdBase adBase) {
            listener.onAdClosed(adBase);
            // A shown full-screen ad is used up: load the next one.
            adapters.remove(adBase);
            // Removing the adapter first lets cache see the unit as unrequested and load it again;
            // the page only appears in cache's log line.
            cache(adBase.type, "next");
        }

        @Override
        public void onAdError(AdBase adBase, String message, Exception e) {
            // Logged as a load failure whatever the cause; the adapter stays in adapters, so cache
            // skips it until resetFail removes it.
            DLog.d("NGAds_" + adBase.type + " " + adBase.adId + " load failed: " + message);
            listener.onAdError(adBase, message, e);
        }

        @Override
        public void onAdLoadSucceeded(AdBase adBase) {
            DLog.d("NGAds_" + adBase.type + " " + adBase.adId + " loaded");
            listener.onAdLoadSucceeded(adBase);
        }

        @Override
        public void onAdNoFound(AdBase adBase) {
            listener.onAdNoFound(adBase);
        }

        @Override
        public void onAdShow(AdBase adBase) {
            // Show and click events go to AdEvent before the game hears of them.
            AdEvent.event(adBase, "show");
            listener.onAdShow(adBase);
        }

        @Override
        public void onAdClicked(AdBase adBase) {
            AdEvent.event(adBase, "click");
            listener.onAdClicked(adBase);
        }

        @Override
        public void onRewarded(AdBase adBase) {
            listener.onRewarded(adBase);
        }
    };

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Returns null when the app has no meta-data, the key is absent or the package cannot be
     * found.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Forgets the failed loads of the type, so that the next cache tries them again.
     */
    public void resetFail(String type) {
        // Only failed adapters of this type are removed; loaded and loading ones stay, so a retry
        // never reloads them.
        adapters.values().removeIf(adapter -> adapter.isFailed() && adapter.getAdData().type.equals(type));
    }

    /**
     * Loads each unit of the type that is not requested yet and whose platform is in the app.
     */
    public void cache(String type, String page) {
        // Units are looked up by the hash of the type string, the key AdConfigService stores them
        // under; with no list nothing is configured for the type.
        ArrayList<AdsData> list = AdConfigService.getInstance().allAdDatas.get(type.hashCode());
        if (list == null) {
            return;
        }
        for (AdsData data : list) {
            // Example: a banner list of admob and then smaato, with only smaato's SDK in the app,
            // gets one adapter, for smaato.
            if (adapters.containsKey(data) || !AdPlatform.isPlatformSdkIn(data.name)) {
                continue;
            }
            DLog.d("NGAds_cache " + type + " " + data.name + " " + data.adId + " for " + page);
            AdAdapter adapter = AdType.TYPE_BANNER.equals(type) || AdType.TYPE_NATIVE.equals(type)
                    ? new BannerAdAdapter(data, adsListener) : new AdAdapter(data, adsListener);
            // Entered before load, so the unit counts as requested while it is still loading.
            adapters.put(data, adapter);
            // Loads with the application that SDKAgent.onCreate stored in AppStart.mApp.
            adapter.load(AppStart.mApp);
        }
    }
}
