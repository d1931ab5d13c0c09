// Stand-in for Play Billing's Purchase of the version the game was written for (the served
// library has no getSku).
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
