package com.torronex.ads.common;

/**
 * Banner size class of the screen, by its width in dp, and the screen density.
 */
public enum AdSize {
    ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728;

    /**
     * Defaults, kept until SDKAgent.onCreate sets both from the display metrics.
     */
    public static float density = 1;
    public static AdSize adSize = ADSIZE_UNIT_320;
}
