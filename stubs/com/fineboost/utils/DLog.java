// Stand-in for the maker's core library (com.fineboost), which can't be had: its log, to android.util.Log.
package com.fineboost.utils;

import android.util.Log;

public class DLog {
    private static final String TAG = "DLog";

    // The stand-in always logs.
    public static boolean isDebug() {
        return true;
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
