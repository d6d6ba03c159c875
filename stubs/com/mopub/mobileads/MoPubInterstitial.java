// Stand-in for the MoPub SDK (not served here): only what the app calls, no network.
package com.mopub.mobileads;

import android.app.Activity;

import com.google.ads.StandIn;

/** Loads at once (posted to the main thread); show() puts up a plain dialog. */
public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private final String unitId;
	private InterstitialAdListener listener;
	private boolean ready;
	private boolean destroyed;
	private int loads;

	public MoPubInterstitial(Activity activity, String unitId) {
		this.activity = activity;
		this.unitId = unitId;
	}

	/** Keywords only target a real request: none is made here. */
	public void setKeywords(String keywords) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		if (destroyed) {
			return;
		}
		final int load = ++loads;
		ready = false;
		// Never fails: MoPub reports a missed load through onInterstitialFailed.
		StandIn.later(() -> {
			if (load == loads && !destroyed) {
				ready = true;
				if (listener != null) {
					listener.onInterstitialLoaded(this);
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
		// MoPub reports clicks via onInterstitialClicked; this dialog never does.
		StandIn.dialog(activity, "MoPub interstitial", unitId, () -> {
			if (listener != null) {
				listener.onInterstitialDismissed(this);
			}
		});
		if (listener != null) {
			listener.onInterstitialShown(this);
		}
	}

	public void forceRefresh() {
		load();
	}

	public void destroy() {
		destroyed = true;
		ready = false;
		listener = null;
	}
}
