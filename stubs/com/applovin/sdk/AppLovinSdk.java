// Stand-in for the AppLovin SDK (not served here): only what the app calls, no network.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
	private static AppLovinSdk instance;

	private AppLovinSdk() {
	}

	/**
	 * No setup beyond the singleton, unlike AppLovin.
	 */
	public static void initializeSdk(Context context) {
		getInstance(context);
	}

	public static AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			instance = new AppLovinSdk();
		}
		return instance;
	}
}
