package com.torronex.nads;

import static com.alvaza.bomb.crush.blast.match3.free.UnityPlayerActivityTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alvaza.bomb.crush.blast.match3.free.UnityPlayerActivity;
import com.fineboost.core.plugin.AppStart;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdCacheManager;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.util.AdEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private ArrayList<AdsData> interstitials;

    @Before
    public void launch() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        interstitials = AdConfigService.getInstance().allAdDatas.get("interstitial".hashCode());
    }

    private static void setPlatforms(String platforms) {
        Application app = AppStart.mApp;
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LOAD_ADS_PLATFORM", platforms);
    }

    @Test
    public void platformListIsTrimmedAndFirstAnswersStay() {
        // Both fixture platforms are present; smaato is not listed.
        setPlatforms("fineadboost, inmobi");
        assertTrue(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_INMOBI));
        assertFalse(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_SMAATO));
        assertTrue(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_ADBOOST));
        assertEquals("[fineadboost, inmobi]", AdPlatform.platformList.toString());
        setPlatforms("smaato");
        assertFalse(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_SMAATO));
        assertTrue(AdPlatform.isPlatformSdkIn(AdPlatform.NAME_INMOBI));
        assertFalse(AdPlatform.isPlatformSdkIn("unknown"));
        assertFalse(AdPlatform.isPlatformSdkIn(null));
    }

    @Test
    public void adEventTracksOnlyTheFirstIdSizeIdsOfAMatchingRule() {
        AppStart.cache.putString("ad_event_collect", "fineadboost,interstitial,1,show:tokA;fineadboost,interstitial,2,click:tokB");
        AdEvent.event(interstitials.get(1), "show");
        AdEvent.event(interstitials.get(0), "click");
        AdEvent.event(interstitials.get(1), "click");
        assertEquals("trackEvent tokB\ntrackEvent tokB", log("AdjustPla"));
        AdEvent.event(interstitials.get(0), "show");
        AdEvent.event(interstitials.get(0), "load");
        assertTrue(log("AdjustPla").endsWith("tokB\ntrackEvent tokA"));
    }

    @Test
    public void adEventSkipsMalformedEntriesAndStopsAtABadIdSize() {
        AppStart.cache.putString("ad_event_collect", "fineadboost,interstitial;fineadboost,interstitial,1,show;"
                + "fineadboost,interstitial,1,show:tokA;fineadboost,interstitial,x,show:tokB;fineadboost,interstitial,1,show:tokC");
        AdEvent.event(interstitials.get(0), "show");
        AppStart.cache.remove("ad_event_collect");
        AdEvent.event(interstitials.get(0), "show");
        assertEquals("trackEvent tokA", log("AdjustPla"));
    }

    @Test
    public void failedLoadIsRememberedUntilReset() {
        AdsData empty = new AdsData(AdPlatform.NAME_ADBOOST, "interstitial", "");
        interstitials.add(empty);
        AdManager.getInstance().cache("interstitial", "test");
        AdAdapter failed = AdManager.getInstance().adapters.get(empty);
        ArrayList<AdBase> fail = new ArrayList<>(), success = new ArrayList<>(), wait = new ArrayList<>();
        AdCacheManager.getInstance().chooseAds("interstitial", interstitials, fail, success, wait);
        assertEquals("[" + empty + "]", fail.toString());
        assertEquals(2, success.size());
        AdManager.getInstance().cache("interstitial", "test");
        assertSame(failed, AdManager.getInstance().adapters.get(empty));
        AdManager.getInstance().resetFail("interstitial");
        AdManager.getInstance().cache("interstitial", "test");
        assertNotSame(failed, AdManager.getInstance().adapters.get(empty));
    }
}
