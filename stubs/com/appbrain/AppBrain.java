// Stand-in for the AppBrain SDK (not served here): only what the app calls, no network.
package com.appbrain;

import android.content.Context;

import com.google.ads.StandIn;

public final class AppBrain {
	private static Context context;

	private AppBrain() {
	}

	/** Keeps the application context, which the remote settings read from. */
	public static void init(Context context) {
		Context app = context.getApplicationContext();
		AppBrain.context = app != null ? app : context;
	}

	public static Settings getSettings() {
		return new Settings();
	}

	public static Ads getAds() {
		return new Ads();
	}

	/** Remote settings: the app's "appbrain_settings" preferences stand in for what AppBrain's server sends. */
	public static final class Settings {
		private Settings() {
		}

		public String get(String key, String defaultValue) {
			if (context == null) {
				return defaultValue;
			}
			Object value = context.getSharedPreferences("appbrain_settings", Context.MODE_PRIVATE).getAll().get(key);
			return value != null ? String.valueOf(value) : defaultValue;
		}
	}

	public static final class Ads {
		private Ads() {
		}

		/** Puts up a plain dialog at once. */
		public void showInterstitial(Context context) {
			StandIn.dialog(context, "AppBrain interstitial", null, null);
		}
	}
}
