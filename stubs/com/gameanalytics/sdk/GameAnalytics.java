// Stand-in for GameAnalytics' Android SDK (not served): keeps the build and keys and logs each
// event it is given while its info log is on; nothing is sent.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {

    private static final String TAG = "GameAnalytics";
    private static boolean infoLog;
    private static boolean verboseLog;
    private static String build;
    private static String gameKey;
    private static String secretKey;

    public static void setEnabledInfoLog(boolean enabled) {
        infoLog = enabled;
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        verboseLog = enabled;
    }

    public static void configureBuild(String build) {
        GameAnalytics.build = build;
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        GameAnalytics.gameKey = gameKey;
        GameAnalytics.secretKey = secretKey;
        info("initialized build " + build + (verboseLog ? " game key " + gameKey : ""));
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01) {
        info("progression event " + status + ":" + progression01);
    }

    public static void addDesignEventWithEventId(String eventId) {
        info("design event " + eventId);
    }

    private static void info(String message) {
        if (infoLog) {
            Log.i(TAG, message);
        }
    }
}
