// Stand-in for the old AdMob SDK (not served here): only what the app calls, no network.
package com.google.ads;

import android.app.Activity;

/** Loads at once (posted to the main thread); show() puts up a plain dialog. */
public class InterstitialAd implements Ad {
	private final Activity activity;
	private final String unitId;
	private AdListener listener;
	private boolean ready;
	private int loads;

	public InterstitialAd(Activity activity, String unitId) {
		this.activity = activity;
		this.unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		final int load = ++loads;
		ready = false;
		// Never calls onFailedToReceiveAd, unlike AdMob, which does when no ad fills.
		StandIn.later(() -> {
			if (load == loads) {
				ready = true;
				if (listener != null) {
					listener.onReceiveAd(this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		StandIn.dialog(activity, "AdMob interstitial", unitId, () -> {
			if (listener != null) {
				listener.onDismissScreen(this);
			}
		});
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}

	/** Drops a load still under way. */
	public void stopLoading() {
		loads++;
	}
}
