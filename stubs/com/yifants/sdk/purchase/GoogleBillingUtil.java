// Stand-in for the maker's Google Play billing helper: no store is here, so every purchase
// answers unpaid, unless a test's own call has marked its SKU paid.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleBillingUtil {

    // Play Billing's BILLING_UNAVAILABLE
    public static final int BILLING_UNAVAILABLE = 3;
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    private static final Set<String> paidSkus = new HashSet<>();
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    // For tests only: the next purchase of this SKU is paid.
    public static void markPaid(String sku) {
        paidSkus.add(sku);
    }

    public GoogleBillingUtil setDebugAble(boolean debug) {
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean auto) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        onStartSetupFinishedListener.onSetupSuccess();
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        if (paidSkus.remove(sku)) {
            onPurchaseFinishedListener.onPurchaseCompleted(0, new Purchase(sku));
        } else {
            onPurchaseFinishedListener.onPurchaseFailed(BILLING_UNAVAILABLE);
        }
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String sku, List<SkuDetails> details);

        void onQueryFail(int responseCode, String sku, List<SkuDetails> details);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int size, List<GooglePurchase> history);

        void onQueryUnConsumeFail(int responseCode, String sku);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int succeed, Purchase purchase);

        void onPurchasePending(int succeed, Purchase purchase);

        void onPurchaseFailed(int status);

        void onPurchaseError(String status);

        void onPurchaseCanceled();
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String type, int responseCode, List<Purchase> purchases);
    }
}
