// Stand-in for the MobileCore SDK (not served here): only what the app calls, no network.
package com.ironsource.mobilcore;

import android.app.Activity;

import com.google.ads.StandIn;

public final class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION, DEBUG
	}

	private static String id;

	private MobileCore() {
	}

	public static void init(Activity activity, String id, LOG_TYPE logType) {
		MobileCore.id = id;
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		showOfferWall(activity, callback, false);
	}

	/** Puts up a plain dialog at once; closing it calls back with TYPE.CLOSED. The flag is not used here. */
	public static void showOfferWall(Activity activity, final CallbackResponse callback, boolean flag) {
		StandIn.dialog(activity, "MobileCore offer wall", id, callback == null ? null
				: () -> callback.onConfirmation(CallbackResponse.TYPE.CLOSED));
	}
}
