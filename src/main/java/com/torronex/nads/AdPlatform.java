/*
 * Decides whether an ad platform's SDK can be used by combining an optional comma-separated
 * LOAD_ADS_PLATFORM meta-data list with class lookups. isPlatformSdkIn re-reads that list into
 * platformConfig and platformList on every call, then switches on the requested name and checks
 * that platform's static state field. The first decision for a platform is stored in that field
 * and returned unchanged on later calls. isClassAvailable does the lookup through Class.forName.
 * Names that share a state field, such as NAME_VUNGLE and NAME_NVUNGLE, always get the same
 * answer.
 */
package com.torronex.nads;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import java.util.ArrayList;

/**
 * 广告平台信息
 *
 */
public class AdPlatform {

    //广告平台名字
    public static final String NAME_UNITY = "unityads";
    /**
     * An alias that isPlatformSdkIn maps to the same vungleState and the same "vungle" list entry
     * as NAME_VUNGLE, so asking for either name fills the cache for both.
     */
    public static final String NAME_NVUNGLE = "nvungle";
    public static final String NAME_VUNGLE = "vungle";
    public static final String NAME_IRONSOURCE = "ironsrc";
    public static final String NAME_ADNATIVE = "adnative"; //和admob平台配置一致
    /**
     * NAME_ADMOB and NAME_ADNATIVE share admobState, and only "admob" is looked up in the list. An
     * "adnative" entry in LOAD_ADS_PLATFORM therefore enables neither name.
     */
    public static final String NAME_ADMOB = "admob";
    public static final String NAME_FACEBOOK = "facebook";
    /**
     * Has its own state field and class probe, separate from NAME_FACEBOOK. With a non-empty list
     * that holds only "facebook", this platform is marked absent.
     */
    public static final String NAME_FBIDDING = "fbidding";
    public static final String NAME_MOBVISTA = "mobvista";
    /**
     * NAME_ADBOOST and NAME_DATA are never filtered by the meta-data list; isPlatformSdkIn decides
     * them by the class lookup alone.
     */
    public static final String NAME_ADBOOST = "fineadboost";
    /**
     * The String.hashCode of NAME_ADBOOST, computed once when the class is initialised.
     */
    public static final int NAME_ADBOOST_HASH = NAME_ADBOOST.hashCode();
    public static final String NAME_FINEBOOST = "fineboost";
    public static final String NAME_CHARTBOOST = "chartboost";
    public static final String NAME_INMOBI = "inmobi";
    public static final String NAME_APPLOVIN = "applovin";
    public static final String NAME_TOUTIAO = "toutiao";
    public static final String NAME_SMAATO = "smaato";
    public static final String NAME_DATA = "fine_data";

    //各平台SDK检测结果：0未检测，1存在，-1不存在
    private static int unityAdsState;
    /**
     * Each state field starts at 0 and is written once, to 1 or -1, by isPlatformSdkIn. Because
     * the fields are private and nothing here resets them, the first answer for a platform holds
     * even if the meta-data list changes later.
     */
    private static int vungleState;
    private static int ironSourceState;
    private static int admobState;
    private static int facebookState;
    private static int fbiddingState;
    private static int mobvistaState;
    private static int dataState;
    private static int adBoostState;
    private static int fineBoostState;
    private static int chartboostState;
    private static int inmobiState;
    private static int applovinState;
    private static int toutiaoState;
    private static int smaatoState;
    /**
     * The raw LOAD_ADS_PLATFORM value from the latest read. Null or "" means no list is
     * configured, which makes every list-filtered platform eligible for a class lookup.
     */
    private static String platformConfig;
    /**
     * Holds the trimmed entries of the last non-empty config and is rebuilt only when the config
     * is non-empty, so a missing or empty value leaves the previous entries in place. Lookups
     * against it are exact and case-sensitive: "Admob" does not match "admob".
     */
    public static ArrayList<String> platformList = new ArrayList<>();

    /**
     * Returns true only when the platform's probe class is found and, for list-filtered platforms,
     * the list allows it. Unknown names leave the switch without touching any state and return
     * false. A null name makes the string switch throw NullPointerException, which the second
     * catch logs before returning false.
     */
    public static boolean isPlatformSdkIn(String name) {
        try {
            AdManager.getInstance();
            // The meta-data is read on every call, even when the requested platform's state is
            // already decided, so each call refreshes platformConfig and platformList.
            platformConfig = AdManager.getAppMetaData(AppStart.mApp, "LOAD_ADS_PLATFORM");
            // Example: "admob, vungle" splits into "admob" and " vungle", which are trimmed to
            // admob and vungle. A blank value such as " " passes this check and yields a single
            // empty entry, so every list-filtered platform is then marked absent.
            if (platformConfig != null && !TextUtils.isEmpty(platformConfig)) {
                String[] adsPlatformArr = platformConfig.split(",");
                if (adsPlatformArr != null) {
                    // Without the clear, each call would append another copy of the entries and
                    // keep entries that a newer config no longer lists.
                    if (!platformList.isEmpty()) {
                        platformList.clear();
                    }
                    // Entries are trimmed, so "admob, vungle" lists "vungle" too.
                    for (String ads : adsPlatformArr) {
                        platformList.add(ads.trim());
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading or parsing is only logged. The switch below then runs with
            // whatever platformConfig and platformList already hold, which may be a partly rebuilt
            // list.
            DLog.e(e);
        }
        try {
            // The string switch matches name with equals against the constant names, so the lookup
            // is exact and case-sensitive.
            switch (name) {
                case NAME_NVUNGLE:
                case NAME_VUNGLE:
                    if (vungleState == 0) {
                        // The probe runs when "vungle" is listed or no list is configured.
                        // Example: with "admob,vungle", both vungle names probe the class; with
                        // "admob" alone, the else branch stores -1 and no class lookup takes
                        // place.
                        if (platformList.contains("vungle") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: vungle(nvungle) Start reflection detection.....");
                            if (vungleState == 0)
                                vungleState = isClassAvailable("com.vungle.warren.Vungle") ? 1 : -1;
                            return vungleState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: vungle(nvungle) No reflection detection is required.....");
                            // Storing -1 caches the exclusion, so this platform stays off even if
                            // a later read of the config lists it.
                            vungleState = -1;
                            return vungleState == 1;
                        }

                    } else {
                        return vungleState == 1;
                    }
                // Same pattern as the vungle case, tested against the "unityads" entry.
                case NAME_UNITY:
                    if (unityAdsState == 0) {
                        if (platformList.contains("unityads") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: unityads Start reflection detection.....");
                            if (unityAdsState == 0)
                                unityAdsState = isClassAvailable("com.unity3d.ads.UnityAds") ? 1 : -1;
                            return unityAdsState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: unityads No reflection detection is required.....");
                            unityAdsState = -1;
                            return unityAdsState == 1;
                        }

                    } else {
                        return unityAdsState == 1;
                    }
                // Both names test the list for "admob" and write admobState, so whichever name is
                // asked first decides the result for the other.
                case NAME_ADNATIVE:
                case NAME_ADMOB:
                    if (admobState == 0) {
                        if (platformList.contains("admob") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: admob(adnative)  Start reflection detection.....");
                            if (admobState == 0)
                                admobState = isClassAvailable("com.google.android.gms.ads.AdActivity") ? 1 : -1;
                            return admobState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: admob(adnative)  No reflection detection is required.....");
                            admobState = -1;
                            return admobState == 1;
                        }

                    } else {
                        return admobState == 1;
                    }

                // Tested against the "facebook" entry only; the fbidding platform has its own
                // separate decision.
                case NAME_FACEBOOK:
                    if (facebookState == 0) {
                        if (platformList.contains("facebook") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: facebook Start reflection detection.....");
                            if (facebookState == 0)
                                facebookState = isClassAvailable("com.facebook.ads.Ad") ? 1 : -1;
                            return facebookState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: facebook No reflection detection is required.....");
                            facebookState = -1;
                            return facebookState == 1;
                        }
                    } else {
                        return facebookState == 1;
                    }
                // The list entry tested is "fbidding", so this name must appear in a non-empty
                // list on its own.
                case NAME_FBIDDING:
                    if (fbiddingState == 0) {
                        if (platformList.contains("fbidding") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fbidding Start reflection detection.....");
                            if (fbiddingState == 0)
                                fbiddingState = isClassAvailable("com.facebook.biddingkit.bidders.BidderWithNotifier") ? 1 : -1;
                            return fbiddingState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: fbidding No reflection detection is required.....");
                            fbiddingState = -1;
                            return fbiddingState == 1;
                        }
                    } else {
                        return fbiddingState == 1;
                    }
                // The list entry is "mobvista", while the probe class comes from the package named
                // below, not one named after the entry.
                case NAME_MOBVISTA:
                    if (mobvistaState == 0) {
                        if (platformList.contains("mobvista") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: mobvista Start reflection detection.....");
                            if (mobvistaState == 0)
                                mobvistaState = isClassAvailable("com.mintegral.msdk.MIntegralConstans") ? 1 : -1;
                            return mobvistaState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: mobvista No reflection detection is required.....");
                            mobvistaState = -1;
                            return mobvistaState == 1;
                        }
                    } else {
                        return mobvistaState == 1;
                    }
                // There is no list check: the decision rests on the class lookup alone, even when
                // LOAD_ADS_PLATFORM is set and omits "fineadboost".
                case NAME_ADBOOST:
                    if (adBoostState == 0) {
                        if (DLog.isDebug())
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fineadboost Start reflection detection.....");
                        if (adBoostState == 0)
                            adBoostState = isClassAvailable("com.torronex.adboost.SelfAgent") ? 1 : -1;
                        return adBoostState == 1;

                    } else {
                        return adBoostState == 1;
                    }
                // Like NAME_ADBOOST, this case ignores the list and decides by the class lookup
                // alone.
                case NAME_DATA:
                    if (dataState == 0) {
                        if (DLog.isDebug())
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fine_data Start reflection detection.....");
                        if (dataState == 0)
                            dataState = isClassAvailable("com.torronex.data.DataAgent") ? 1 : -1;
                        return dataState == 1;

                    } else {
                        return dataState == 1;
                    }

                // The list entry tested is "ironsrc", the NAME_IRONSOURCE value, so the full
                // platform name in the config would not match.
                case NAME_IRONSOURCE:
                    if (ironSourceState == 0) {
                        if (platformList.contains("ironsrc") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: ironsrc Start reflection detection.....");
                            if (ironSourceState == 0)
                                ironSourceState = isClassAvailable("com.ironsource.adapters.supersonicads.SupersonicConfig") ? 1 : -1;
                            return ironSourceState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: ironsrc No reflection detection is required.....");
                            ironSourceState = -1;
                            return ironSourceState == 1;
                        }
                    } else {
                        return ironSourceState == 1;
                    }
                // Tested against the "fineboost" entry. Its state and probe class are separate
                // from those of NAME_ADBOOST.
                case NAME_FINEBOOST:
                    if (fineBoostState == 0) {
                        if (platformList.contains("fineboost") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: fineboost Start reflection detection.....");
                            if (fineBoostState == 0)
                                fineBoostState = isClassAvailable("com.fineboost.ads.FineSdk") ? 1 : -1;
                            return fineBoostState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: fineboost No reflection detection is required.....");
                            fineBoostState = -1;
                            return fineBoostState == 1;
                        }
                    } else {
                        return fineBoostState == 1;
                    }
                // Same filtered pattern, with the "chartboost" entry and its own state field.
                case NAME_CHARTBOOST:
                    if (chartboostState == 0) {
                        if (platformList.contains("chartboost") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: chartboost Start reflection detection.....");
                            if (chartboostState == 0)
                                chartboostState = isClassAvailable("com.chartboost.sdk.Chartboost") ? 1 : -1;
                            return chartboostState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: chartboost No reflection detection is required.....");
                            chartboostState = -1;
                            return chartboostState == 1;
                        }
                    } else {
                        return chartboostState == 1;
                    }
                // Same filtered pattern, with the "inmobi" entry and its own state field.
                case NAME_INMOBI:
                    if (inmobiState == 0) {
                        if (platformList.contains("inmobi") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: inmobi Start reflection detection.....");
                            if (inmobiState == 0)
                                inmobiState = isClassAvailable("com.inmobi.sdk.InMobiSdk") ? 1 : -1;
                            return inmobiState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: inmobi No reflection detection is required.....");
                            inmobiState = -1;
                            return inmobiState == 1;
                        }
                    } else {
                        return inmobiState == 1;
                    }
                // Same filtered pattern, with the "applovin" entry and its own state field.
                case NAME_APPLOVIN:
                    if (applovinState == 0) {
                        if (platformList.contains("applovin") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: applovin Start reflection detection.....");
                            if (applovinState == 0)
                                applovinState = isClassAvailable("com.applovin.sdk.AppLovinSdk") ? 1 : -1;
                            return applovinState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: applovin No reflection detection is required.....");
                            applovinState = -1;
                            return applovinState == 1;
                        }
                    } else {
                        return applovinState == 1;
                    }
                // Same filtered pattern, with the "toutiao" entry and its own state field.
                case NAME_TOUTIAO:
                    if (toutiaoState == 0) {
                        if (platformList.contains("toutiao") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: toutiao Start reflection detection.....");
                            if (toutiaoState == 0)
                                toutiaoState = isClassAvailable("com.bytedance.sdk.openadsdk.TTAdSdk") ? 1 : -1;
                            return toutiaoState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: toutiao No reflection detection is required.....");
                            toutiaoState = -1;
                            return toutiaoState == 1;
                        }
                    } else {
                        return toutiaoState == 1;
                    }
                // The last case. There is no default branch, so any other name leaves the switch
                // and reaches the final return.
                case NAME_SMAATO:
                    if (smaatoState == 0) {
                        if (platformList.contains("smaato") || platformConfig == null || platformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: smaato Start reflection detection.....");
                            if (smaatoState == 0)
                                smaatoState = isClassAvailable("com.smaato.sdk.core.SmaatoSdk") ? 1 : -1;
                            return smaatoState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: smaato No reflection detection is required.....");
                            smaatoState = -1;
                            return smaatoState == 1;
                        }
                    } else {
                        return smaatoState == 1;
                    }
            }
        } catch (Exception e) {
            // This catch handles Exception subtypes only. An Error raised while loading a probe
            // class reaches the caller, and because the state is assigned only after
            // isClassAvailable returns, the field stays 0 and the next call probes again.
            DLog.e(e);
        }
        // Reached for unrecognised names and after a caught exception. In both cases no state
        // field has been changed, since every call that can throw runs before the assignment.
        return false;
    }

    /**
     * The single-argument Class.forName uses the caller's class loader and also initialises the
     * class, so a found SDK class runs its static initialisers during this check.
     */
    private static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
