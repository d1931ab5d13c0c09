// Stand-in for the ad network's SDK (fineadboost; AdPlatform looks for this class): serves plain
// local ads, a coloured "Ad" view for banner and native, a full-screen dialog with a "Close"
// button for interstitial and video. Nothing is fetched.
package com.torronex.adboost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torronex.AdListener;
import com.torronex.ads.model.AdBase;

public class SelfAgent {

    private final AdBase ad;
    private final AdListener listener;
    private Context context;
    private boolean loaded;
    private boolean shown;
    private View view;
    private Dialog dialog;

    public SelfAgent(AdBase ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    // A unit with no id has nothing to serve.
    public void load(Context context) {
        this.context = context;
        if (TextUtils.isEmpty(ad.adId)) {
            listener.onAdError(ad, "no ad unit id", null);
            return;
        }
        loaded = true;
        listener.onAdLoadSucceeded(ad);
    }

    public boolean isLoaded() {
        return loaded && !shown;
    }

    public boolean isFailed() {
        return !loaded;
    }

    // Banner blue, native green.
    public View getView() {
        if (view == null) {
            TextView text = new TextView(context);
            text.setText("Ad");
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor("native".equals(ad.type) ? 0xFF2E7D32 : 0xFF1565C0);
            text.setOnClickListener(v -> listener.onAdClicked(ad));
            view = text;
        }
        return view;
    }

    // Interstitial grey, video purple; closing a video rewards it.
    public void show(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable("video".equals(ad.type) ? 0xFF6A1B9A : 0xFF37474F));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(close);
        dialog.setOnDismissListener(d -> {
            if ("video".equals(ad.type)) {
                listener.onRewarded(ad);
            }
            listener.onAdClosed(ad);
        });
        dialog.show();
        shown = true;
        listener.onAdShow(ad);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
