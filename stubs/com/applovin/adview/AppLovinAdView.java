// Stand-in for the AppLovin SDK (not served here): only what the app calls, no network.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.StandIn;

/** A banner: loading shows a placeholder. */
public class AppLovinAdView extends FrameLayout {
	/**
	 * The SDK and size arguments are ignored here, while AppLovin uses them to request a banner.
	 */
	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
		super(context);
	}

	/**
	 * Shows a placeholder; AppLovin fetches a network ad.
	 */
	public void loadNextAd() {
		StandIn.placeholder(this, "AppLovin banner");
	}
}
