/*
 * Offers one static trackEvent method that takes a token and does nothing.
 */
package com.unity3d.android;

public class AdjustTapper {

	public static void trackEvent(String appToken) {
	}
}
