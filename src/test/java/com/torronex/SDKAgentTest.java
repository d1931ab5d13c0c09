/*
 * Robolectric tests of SDKAgent, driven through UnityPlayerActivity's game-facing methods, using
 * the units of the app's config and the platforms the fixture classes make present. Each test
 * builds a set-up activity and runs it to destroy afterwards. close ends a full-screen ad by
 * clicking its dialog's content and idling the looper. Static SDKAgent flags that a test changes
 * are set back before the test ends, because they outlive the activity.
 */
package com.torronex;

import static com.alvaza.bomb.crush.blast.match3.free.UnityPlayerActivityTest.log;
import static com.alvaza.bomb.crush.blast.match3.free.UnityPlayerActivityTest.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvaza.bomb.crush.blast.match3.free.UnityPlayerActivity;
import com.torronex.ads.common.AdType;
import com.torronex.nads.AdManager;
import com.torronex.nads.ad.BannerAdAdapter;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.view.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKAgentTest {

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void finish() {
        // Takes each activity through pause, stop and destroy, so none outlives its test.
        controller.pause().stop().destroy();
    }

    private static void close(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void interstitialShowsClosesAndLoadsTheNext() {
        assertTrue(activity.HasInterstitial("main"));
        activity.ShowInterstitial("main");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The show reaches the game as ID 44 and is tracked as intsh1.
        assertTrue(unity().contains("{\"ID\":44,\"intValue\":1}"));
        assertTrue(log("AdjustPla").contains("trackEvent intsh1"));
        close(dialog);
        // Closing sends ID 45 with the type; AdManager then loads the next unit, so an
        // interstitial is ready again.
        assertTrue(unity().contains("{\"ID\":45,\"stringValue\":\"interstitial\"}"));
        assertTrue(activity.HasInterstitial("main"));

        activity.ShowInterstitial("main");
        // Hiding closes the shown interstitial, which sends a second ID 45.
        activity.HideInterstital();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Counts the matches: splitting on the marker gives one more piece than there are matches.
        assertEquals(2, unity().split("\"ID\":45").length - 1);
    }

    @Test
    public void homeInterstitialShowsOnReturnUnlessTurnedOff() {
        // A pause followed by a resume shows the home interstitial.
        controller.pause().resume();
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home.isShowing());
        close(home);
        // With the flag off, the next return shows no dialog, so the latest dialog is still the
        // first one.
        activity.SetHomeInterstitialFalse();
        controller.pause().resume();
        // Set back because the flag is static and would carry over into later tests.
        SDKAgent.setHomeShowInterstitial(true);
        assertEquals(home, ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoRewardsWhenClosed() {
        // HasVideo answers the game with ID 26, the value 1 and the page.
        activity.HasVideo("main");
        assertTrue(unity().contains("{\"ID\":26,\"intValue\":1,\"stringValue\":\"main\"}"));
        activity.ShowVideo("main");
        // No reward is sent while the video shows; ID 20 with the type comes on close, and a video
        // close sends no ID 45.
        assertFalse(unity().contains("\"ID\":20"));
        close(ShadowDialog.getLatestDialog());
        assertTrue(unity().contains("{\"ID\":20,\"stringValue\":\"video\"}"));
        assertFalse(unity().contains("\"ID\":45"));
        // A next video has been loaded after the close.
        assertTrue(activity.HasVideo());
    }

    @Test
    public void nativeShowsOverTheGameAndHides() {
        // The activity turns the 1000 by 2000 area into the size and margins checked below; the
        // native view is the content's second child, after the player.
        activity.ShowNative(1000, 2000);
        View ad = content().getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(875, params.width);
        assertEquals(825, params.height);
        assertEquals(62, params.leftMargin);
        assertEquals(700, params.topMargin);
        // A click on the native view is tracked as natck1.
        ad.performClick();
        assertTrue(log("AdjustPla").contains("trackEvent natck1"));
        activity.HideNative();
        // Hiding removes the view and leaves only the player.
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void bannerShowsAtTheBottomRefreshesAndStopsWhenHidden() {
        activity.ShowBanner();
        // The banner is the content's second child, placed over the player at the bottom with the
        // banner height.
        AdView banner = (AdView) content().getChildAt(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(banner.getBannerHeight(), banner.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // One bnrsh1 after the first fill and another after 60 seconds of refresh; while hidden
        // for 180 seconds no more are sent.
        assertEquals(1, log("AdjustPla").split("bnrsh1", -1).length - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, log("AdjustPla").split("bnrsh1", -1).length - 1);
        activity.HideBanner();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(2, log("AdjustPla").split("bnrsh1", -1).length - 1);
    }

    @Test
    public void bannerChecksAgainAfterAReadyUnitGaveNoView() {
        // Index 1 is the first banner unit that loads, because admob at index 0 gets no adapter.
        AdsData unit = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH).get(1);
        BannerAdAdapter loaded = (BannerAdAdapter) AdManager.getInstance().adapters.get(unit);
        // The replacement claims to be ready but gives no view on its first call, and the loaded
        // unit's view after that.
        AdManager.getInstance().adapters.put(unit, new BannerAdAdapter(unit, loaded.adsListener) {
            private boolean first = true;

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public View getBannerView() {
                View view = first ? null : loaded.getBannerView();
                first = false;
                return view;
            }
        });
        activity.ShowBanner();
        AdView banner = (AdView) content().getChildAt(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The empty first answer leaves the banner with no child.
        assertEquals(0, banner.getChildCount());
        // The refresh 60 seconds later asks again and this time shows the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void onlyUnitsOfPlatformsInTheAppLoad() {
        // The config lists an admob banner first; admob's SDK is not in the app.
        List<AdsData> banners = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);
        assertEquals("admob", banners.get(0).name);
        // admob has no adapter at all, while the second unit has one and it has loaded.
        assertNull(AdManager.getInstance().adapters.get(banners.get(0)));
        assertTrue(AdManager.getInstance().adapters.get(banners.get(1)).isReady());
    }

    @Test
    public void trackEventGoesToGameAnalyticsOnlyWhenTurnedOn() {
        SDKAgent.trackEvent("level_start", new HashMap<>());
        assertFalse(log("GameAnalytics").contains("design event"));
        // The flag is on only around the second call and is set back to false for later tests.
        SDKAgent.setGameAnalytics(true);
        SDKAgent.trackEvent("level_start", new HashMap<>());
        SDKAgent.setGameAnalytics(false);
        assertTrue(log("GameAnalytics").contains("design event level_start"));
    }
}
