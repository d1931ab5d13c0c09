/*
 * Reads nads_config.json from assets on each load: banner_style, the params object copied key by
 * key into AppStart.cache, and the ads array grouped into allAdDatas by type in file order. A
 * missing or malformed file is logged and not rethrown, and whatever was read before the failure
 * stays in place.
 */
package com.torronex.nads.service;

import android.content.Context;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.torronex.nads.model.AdsData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The SDK's config, read from assets: the ad units, banner_style, and the online parameters,
 * which go to AppStart.cache.
 */
public class AdConfigService {

    private static final String CONFIG_FILE = "nads_config.json";
    private static final AdConfigService instance = new AdConfigService();

    // 0: 固定320x50, 其他: 自适应
    public static int banner_style;
    // 广告配置, key: type.hashCode(), 按配置顺序
    public final HashMap<Integer, ArrayList<AdsData>> allAdDatas = new HashMap<>();

    public static AdConfigService getInstance() {
        return instance;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // The whole file is read as UTF-8 text before it is parsed.
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // optInt gives 0, the fixed 320x50 style, when banner_style is absent.
            banner_style = config.optInt("banner_style");
            // params is required: without it the load stops here, before the old units are
            // cleared.
            JSONObject params = config.getJSONObject("params");
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every param is stored as a string.
                AppStart.cache.putString(key, params.getString(key));
            }
            // Cleared only after params has been read, so an earlier failure keeps the previous
            // units; a failure inside the ads loop leaves the units read up to that point.
            allAdDatas.clear();
            JSONArray ads = config.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                // Each entry needs name, type and adId; an entry without one of them ends the
                // load, and the rest of the array is skipped.
                AdsData data = new AdsData(ad.getString("name"), ad.getString("type"), ad.getString("adId"));
                // Example: entries for banner admob, banner smaato and video smaato give two
                // lists: banner with admob then smaato, and video with smaato.
                allAdDatas.computeIfAbsent(data.type.hashCode(), type -> new ArrayList<>()).add(data);
            }
        } catch (IOException | JSONException e) {
            DLog.e("AdConfigService load", e);
        }
    }
}
