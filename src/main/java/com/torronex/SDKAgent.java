/*
 * Static entry points the game calls for ads and event reports, all sharing one set of static
 * fields. onCreate must come first: it keeps the activity, picks the banner size class from the
 * screen width, drops any loaded adapters and reads the config. onLoadAds then asks AdManager to
 * load every configured type. Show calls ask AdCtrlManager for the first ready adapter of a type
 * and do nothing when none is ready. Banner and native views are added over the activity's
 * content, and a resume that follows a pause may show the home interstitial.
 */
package com.torronex;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fineboost.core.plugin.AppStart;
import com.gameanalytics.sdk.GameAnalytics;
import com.torronex.ads.common.AdSize;
import com.torronex.ads.common.AdType;
import com.torronex.nads.AdManager;
import com.torronex.nads.ad.AdAdapter;
import com.torronex.nads.ad.BannerAdAdapter;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.service.AdCtrlManager;
import com.torronex.nads.view.AdView;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK as the game calls it.
 */
public class SDKAgent {

    private static final String TAG = "SDKAgent";
    /**
     * Set by onCreate and by each onResume; full-screen ads are shown on this activity.
     */
    private static Activity activity;
    /**
     * Starts on and is turned off only through setHomeShowInterstitial(false).
     */
    private static boolean homeShowInterstitial = true;
    /**
     * Set by onPause and cleared by onResume, so the home interstitial only follows a real return
     * and never the first resume after onCreate.
     */
    private static boolean paused;
    private static boolean gameAnalytics;
    /**
     * Last value given to setLevel, 0 until it is set; trackEvent adds it to every report.
     */
    private static int level;
    private static AdView banner;
    private static View nativeView;
    /**
     * Last full-screen adapter shown; it is kept after the ad closes, so hideInterstitial and
     * onDestroy act on whatever was shown last.
     */
    private static AdAdapter shownAd;

    /**
     * Every callback that AdManager forwards goes to this listener from now on.
     */
    public static void setAdListener(AdListener listener) {
        AdManager.getInstance().listener = listener;
    }

    public static void onCreate(Activity activity) {
        SDKAgent.activity = activity;
        AppStart.mApp = activity.getApplication();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdSize.density = metrics.density;
        // Example: 1080 px at density 2.625 is about 411 dp, below 468, so the 320 unit is chosen;
        // a width of 800 dp would choose 728.
        float widthDp = metrics.widthPixels / metrics.density;
        AdSize.adSize = widthDp >= 728 ? AdSize.ADSIZE_UNIT_728
                : widthDp >= 468 ? AdSize.ADSIZE_UNIT_468 : AdSize.ADSIZE_UNIT_320;
        // The units are read anew: adapters of the old ones can't be reached any more.
        AdManager.getInstance().adapters.clear();
        AdConfigService.getInstance().load(activity);
    }

    public static void onLoadAds(Activity activity) {
        // cache skips units that were already requested, so calling this again only loads units
        // that have no adapter yet.
        for (String type : new String[]{AdType.TYPE_BANNER, AdType.TYPE_INTERSTITIAL, AdType.TYPE_VIDEO, AdType.TYPE_NATIVE}) {
            AdManager.getInstance().cache(type, "main");
        }
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    // 回到前台时展示home插屏
    public static void onResume(Activity activity) {
        // Kept current so that ads shown later use the activity that is now in front.
        SDKAgent.activity = activity;
        // Readiness is checked first, so a return with no loaded interstitial shows nothing.
        if (paused && homeShowInterstitial && hasInterstitial("home")) {
            showInterstitial("home");
        }
        paused = false;
    }

    public static void onDestroy(Activity activity) {
        // Closes the last shown full-screen ad; the views are then forgotten, so the next
        // showBanner builds a new AdView on the new activity.
        if (shownAd != null) {
            shownAd.close();
        }
        banner = null;
        nativeView = null;
        // Cleared so that a pause of the destroyed activity does not bring the home interstitial
        // on the next activity's first resume.
        paused = false;
    }

    public static void setHomeShowInterstitial(boolean show) {
        homeShowInterstitial = show;
    }

    public static boolean hasInterstitial(String page) {
        return AdCtrlManager.getInstance().getAdAdapter(AdType.TYPE_INTERSTITIAL, page) != null;
    }

    public static void showInterstitial(String page) {
        showFullScreen(AdType.TYPE_INTERSTITIAL, page);
    }

    public static void hideInterstitial(Activity activity) {
        // Closes only when the last shown ad is an interstitial; a shown video is left open.
        if (shownAd != null && AdType.TYPE_INTERSTITIAL.equals(shownAd.getAdData().type)) {
            shownAd.close();
        }
    }

    public static boolean hasVideo(String page) {
        return AdCtrlManager.getInstance().getAdAdapter(AdType.TYPE_VIDEO, page) != null;
    }

    public static void showVideo(String page) {
        showFullScreen(AdType.TYPE_VIDEO, page);
    }

    private static void showFullScreen(String type, String page) {
        AdAdapter adapter = AdCtrlManager.getInstance().getAdAdapter(type, page);
        // With no ready adapter nothing is shown, shownAd is left unchanged and no callback fires.
        if (adapter != null) {
            shownAd = adapter;
            adapter.show(activity);
        }
    }

    /**
     * Shows the native ad's view, width x height at x,y, over the game.
     */
    public static void showNative(Activity activity, int width, int height, int x, int y, String page) {
        // The cast holds because AdManager.cache makes a BannerAdAdapter for every native unit.
        BannerAdAdapter adapter = (BannerAdAdapter) AdCtrlManager.getInstance().getAdAdapter(AdType.TYPE_NATIVE, page);
        if (adapter == null) {
            return;
        }
        // Any earlier native view is removed first, so only one is attached at a time.
        hideNative(activity);
        nativeView = adapter.getBannerView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        // The margins of FrameLayout.LayoutParams place the view at x,y from the content's top
        // left corner.
        activity.addContentView(nativeView, params);
        // The show is reported here because this class adds the view; adsListener is AdManager's
        // listener, which sends the show event and then tells the game.
        adapter.adsListener.onAdShow(adapter.getAdData());
    }

    public static void hideNative(Activity activity) {
        // The reference is kept after removal; the parent check makes a second hide, or a hide
        // before any show, do nothing.
        if (nativeView != null && nativeView.getParent() != null) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
        }
    }

    public static void showBanner(Activity activity) {
        // The AdView is built and added once, full width at the bottom with the banner height;
        // later calls only make it visible again.
        if (banner == null) {
            banner = new AdView(activity);
            activity.addContentView(banner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, banner.getBannerHeight(), Gravity.BOTTOM));
        }
        banner.setVisibility(View.VISIBLE);
    }

    // INVISIBLE, not GONE: AdView stops its refresh only for INVISIBLE.
    public static void hideBanner(Activity activity) {
        if (banner != null) {
            banner.setVisibility(View.INVISIBLE);
        }
    }

    public static void setLevel(int level) {
        SDKAgent.level = level;
    }

    public static void setGameAnalytics(boolean enabled) {
        gameAnalytics = enabled;
    }

    /**
     * Reports an event of the game with the level it is at.
     */
    public static void trackEvent(String name, Map<String, String> params) {
        // Copied so the level is added without changing the caller's map; params must not be null.
        Map<String, String> report = new HashMap<>(params);
        report.put("level", String.valueOf(level));
        // Only the log gets the full report with the level; GameAnalytics is given the event name
        // alone.
        Log.i(TAG, "trackEvent " + name + " " + report);
        // Off until setGameAnalytics(true) is called.
        if (gameAnalytics) {
            GameAnalytics.addDesignEventWithEventId(name);
        }
    }
}
