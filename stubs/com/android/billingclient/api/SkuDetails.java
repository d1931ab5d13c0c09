// Stand-in for Play Billing's SkuDetails of the version the game was written for.
package com.android.billingclient.api;

public class SkuDetails {
}
