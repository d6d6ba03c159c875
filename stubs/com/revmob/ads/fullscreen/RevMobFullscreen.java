// Stand-in for the RevMob SDK (not served here): only what the app calls, no network.
package com.revmob.ads.fullscreen;

import android.app.Activity;

import com.google.ads.StandIn;
import com.revmob.RevMobAdsListener;

/** Loads at once from creation (posted to the main thread); show() puts up a plain dialog, once loaded. */
public class RevMobFullscreen {
	private final Activity activity;
	private final RevMobAdsListener listener;
	private boolean ready;
	private boolean wanted;

	public RevMobFullscreen(Activity activity, RevMobAdsListener listener) {
		this.activity = activity;
		this.listener = listener;
		// Always succeeds; RevMob reports a failed load via onRevMobAdNotReceived.
		StandIn.later(() -> {
			ready = true;
			if (listener != null) {
				listener.onRevMobAdReceived();
			}
			if (wanted) {
				show();
			}
		});
	}

	public void show() {
		wanted = !ready;
		if (!ready) {
			return;
		}
		ready = false;
		StandIn.dialog(activity, "RevMob fullscreen", null, () -> {
			if (listener != null) {
				listener.onRevMobAdDismiss();
			}
		});
		if (listener != null) {
			listener.onRevMobAdDisplayed();
		}
	}
}
