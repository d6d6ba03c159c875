/*
 * Wraps one AdMob interstitial request and reacts to its listener callbacks. Once the ad loads, it
 * shows at once unless it was only preloaded. In exit mode, a failed load or a dismissal hands
 * control to the activity's confirmExit. Each admobInterstitial call detaches the previous request
 * before it starts a new one, so only the latest request's callbacks act.
 */
package com.draririo.framework;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class CustomAdsManagerAdmob implements AdListener {

	public InterstitialAd interstitial;
	public boolean preload = true;
	public boolean exiting = false;
	public boolean triedToShow = false;

	private MainActivity activity;

	public void admobInterstitial(MainActivity activity, String unitId, boolean preload, boolean exiting) {
		this.activity = activity;
		this.preload = preload;
		this.exiting = exiting;
		triedToShow = false;

		// Detaching the old request first stops its late callbacks from showing an ad or
		// confirming exit.
		destroy();
		interstitial = new InterstitialAd(activity, unitId);
		interstitial.setAdListener(this);
		interstitial.loadAd(new AdRequest());
	}

	public void destroy() {
		if (interstitial != null) {
			interstitial.setAdListener(null);
			interstitial.stopLoading();
		}
	}

	@Override
	public void onReceiveAd(Ad ad) {
		//Asked to show (or exiting) before it was ready: show it now
		if (!preload || exiting) {
			interstitial.show();
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		//The next show asks for a new one
		triedToShow = true;
		if (exiting) {
			exiting = false;
			activity.confirmExit();
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {
		// exiting is cleared before confirmExit, so a later callback cannot ask for confirmation
		// twice.
		if (exiting) {
			exiting = false;
			activity.confirmExit();
		}
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}
}
