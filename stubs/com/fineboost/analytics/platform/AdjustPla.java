// Stand-in for the maker's Adjust bridge (com.fineboost), which can't be had: logs each event token instead of sending it to Adjust.
package com.fineboost.analytics.platform;

import android.util.Log;

public class AdjustPla {

    public static void trackEvent(String token) {
        Log.i("AdjustPla", "trackEvent " + token);
    }
}
