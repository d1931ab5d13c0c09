/*
 * Robolectric tests that launch UnityPlayerActivity and check what reaches the Unity player, the
 * ad SDK, the analytics libraries and billing, mostly by reading logged messages. Each test starts
 * from a freshly set-up activity built in launch. log idles the main looper before it reads a
 * tag's messages, so work posted by the code under test has been logged first. unity reads the
 * UnityPlayer tag, where messages sent to the game are recorded, and SDKAgentTest reuses both
 * helpers.
 */
package com.alvaza.bomb.crush.blast.match3.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.torronex.SDKAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.android.CallMethod;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    /** All messages logged under the tag, one a line. */
    public static String log(String tag) {
        // Idling runs queued main-thread work, so its log lines exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Messages are joined with newlines, the form the lifecycle regex matches.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    public static String unity() {
        return log("UnityPlayer");
    }

    @Before
    public void launch() {
        UMConfigure.setLogEnabled(true);
        // setup drives the activity through create, start, resume and being visible, so each test
        // begins on a resumed activity.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private void assertUmengAccepted() {
        // Fails when the MobclickAgent log contains "no-game scenario", and shows that log as the
        // failure message.
        assertFalse(log("MobclickAgent"), log("MobclickAgent").contains("no-game scenario"));
    }

    @Test
    public void launchRunsOnCreateToTheEnd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view is the first child of the content, so ad views added later come after
        // it.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        // Both full-screen types must be loaded by the end of the launch.
        assertTrue(SDKAgent.hasInterstitial("main") && SDKAgent.hasVideo("main"));
        assertTrue(log("sdklogiap_8888").contains("iap sdk初始化完毕"));
        assertTrue(log("GameAnalytics").contains("initialized build 1.28.5020"));
        assertTrue(unity().contains("resume"));
    }

    @Test
    public void lifecycleReachesUnity() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(true);
        // This pause and resume is a return to the front, which is why the regex allows one
        // UnitySendMessage line after the second resume.
        controller.pause().stop().restart().resume();
        // These three memory calls must yield exactly the two lowMemory lines that the regex
        // expects.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // The log must reach quit after the final stop; anything after quit is allowed by the last
        // group.
        controller.pause().stop().destroy();
        // Coming back to the front may show the home interstitial.
        assertTrue(unity(), unity().matches("start\nresume\nconfigurationChanged [^\n]* land [^\n]*\nwindowFocusChanged true\n"
                + "pause\nstop\nstart\nresume\n(UnitySendMessage[^\n]*\n)?lowMemory\nlowMemory\npause\nstop\nquit(\n.*)?"));
    }

    @Test
    public void backKeySendsOnReleaseAndOtherInputIsInjected() {
        // Back pressed down is consumed but sends nothing; the message with ID 46 is sent only on
        // release.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(unity().contains("OnSDKMessage"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(unity().contains("SDKMessageHandle.OnSDKMessage {\"ID\":46}"));
        // Keys other than back are consumed and passed to the player; keyCode 29 is A.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(unity(), unity().contains("injectEvent KeyEvent { action=ACTION_DOWN, keyCode=29"));
        // Touch events are passed to the player the same way.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(unity().contains("injectEvent MotionEvent { action=ACTION_DOWN"));
    }

    @Test
    public void levelReportsReachUmengTheSdkAndGameAnalytics() throws Exception {
        // The level set here is checked through level=5 in the SDK reports below.
        activity.SetGameLevel(5);
        activity.AnalyticsLevelStart(5);
        activity.AnalyticsLevelFinish(5);
        activity.AnalyticsLevelFailed(6);
        assertUmengAccepted();
        String sdk = log("SDKAgent");
        // (?s) lets .* cross newlines inside a report, and the three reports must come in call
        // order.
        assertTrue(sdk, sdk.matches("(?s)trackEvent level_start \\{.*level_start=level_5.*\\}\n"
                + "trackEvent level_finish \\{.*level_finish=level_5.*\\}\ntrackEvent level_failed \\{.*level_failed=level_6.*"));
        assertTrue(sdk.contains("level=5"));
        activity.GAReportLevelStart(5);
        activity.GAReportLevelFinish(5);
        activity.GAReportLevelFailed(6);
        // Each GA report becomes a progression event, Start, Complete or Fail, carrying the level.
        assertTrue(log("GameAnalytics").endsWith("progression event Start:5\nprogression event Complete:5\nprogression event Fail:6"));
    }

    @Test
    public void eventReportsTakeEachBranch() {
        // An event with a parameter and value makes no design event; hammer and open, with empty
        // parts, give design events built from the non-empty parts joined by colons.
        activity.ReportUMEvent("shop", "item", "bomb", "count", "2");
        assertFalse(log("GameAnalytics").contains("design event"));
        activity.ReportUMEvent("shop", "item", "hammer", "", "");
        activity.ReportUMEvent("open", "", "", "", "");
        activity.ReportUMPay(0.99, "g7_cpar011904001.coins1000.99");
        assertUmengAccepted();
        assertTrue(log("GameAnalytics").endsWith("design event shop:item:hammer\ndesign event open"));
    }

    @Test
    public void payEndsUnpaidUnlessTheSkuIsPaid() {
        String sku = UnityPlayerActivity.SKU_COIN2;
        // The sku is unpaid here, so billing logs failure code 3 and the game gets no 601.
        activity.Pay(sku);
        assertTrue(log("sdklogiap_8888").contains("iap 购买失败 code:3"));
        assertFalse(unity().contains("601"));
        // After the test billing marks the sku paid, the next Pay sends 601 with the sku to the
        // game.
        GoogleBillingUtil.markPaid(sku);
        activity.Pay(sku);
        assertTrue(unity().contains("{\"ID\":601,\"stringValue\":\"" + sku + "\"}"));
        // The delta is 0, so the prices must match exactly.
        assertEquals(0.99f, activity.getPriceBySku(UnityPlayerActivity.SKU_COIN1), 0);
        assertEquals(99.99f, activity.getPriceBySku(UnityPlayerActivity.SKU_COIN6), 0);
        assertEquals(0f, activity.getPriceBySku(UnityPlayerActivity.SKU_SPREE0199), 0);
    }

    @Test
    public void storePageOpensPlayStoreOrTheWeb() {
        String pkg = activity.getPackageName();
        // With no Play Store app resolvable, call 37 opens the store page's web address.
        CallMethod.UnityCall(37);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, web.getDataString());

        // Registering a launcher activity for com.android.vending makes the Play Store appear
        // installed, so the second call opens a market link aimed at that package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending"), store);
        CallMethod.UnityCall(37);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + pkg, market.getDataString());
        assertEquals("com.android.vending", market.getComponent().getPackageName());
    }

    @Test
    public void unityJsonCallsReadTheirValuesAndSurviveBadJson() {
        // Call 41 logs its JSON under the SDK_30 tag.
        CallMethod.UnityCall(41, "{\"ID\":41,\"intValue\":1200}");
        assertTrue(log("SDK_30").contains("{\"ID\":41,\"intValue\":1200}"));
        CallMethod.UnityCall(401, "{\"stringValue\":\"board\"}");
        // Bad JSON for calls 402 and 41 must not throw; call 41 logs the JSONException.
        CallMethod.UnityCall(402, "not json");
        CallMethod.UnityCall(41, "not json");
        assertTrue(log("SDK_30").contains("JSONException"));
    }
}
