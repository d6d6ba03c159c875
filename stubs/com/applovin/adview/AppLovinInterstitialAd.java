// Stand-in for the AppLovin SDK (not served here): only what the app calls, no network.
package com.applovin.adview;

import android.app.Activity;

import com.google.ads.StandIn;

public final class AppLovinInterstitialAd {
	private AppLovinInterstitialAd() {
	}

	/** Puts up a plain dialog at once. */
	public static void show(Activity activity) {
		StandIn.dialog(activity, "AppLovin interstitial", null, null);
	}
}
