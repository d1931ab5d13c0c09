// Stand-in for the maker's purchase verifier: no purchase reaches it here.
package com.yifants.sdk.purchase;

import android.app.Activity;

public class VerifyPurchaseUtil {

    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();

    public static VerifyPurchaseUtil getInstance() {
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int times) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int errorCode, GooglePurchase purchase);
    }
}
