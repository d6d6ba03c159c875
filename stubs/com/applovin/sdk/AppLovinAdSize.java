// Stand-in for the AppLovin SDK (not served here): only what the app calls, no network.
package com.applovin.sdk;

public final class AppLovinAdSize {
	public static final AppLovinAdSize BANNER = new AppLovinAdSize();

	private AppLovinAdSize() {
	}
}
