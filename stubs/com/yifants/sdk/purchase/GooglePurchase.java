// Stand-in for the maker's billing helper: a verified purchase.
package com.yifants.sdk.purchase;

public class GooglePurchase {
}
