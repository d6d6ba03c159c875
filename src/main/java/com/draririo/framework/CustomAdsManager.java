/*
 * Holds which ad network serves each slot and every network's unit IDs. init fills all fields from
 * string resources and must run first, since every field starts empty. The delay between
 * interstitials comes from the remote AppBrain settings in seconds and is stored in milliseconds,
 * so a value of 30 gives 30000. After init, setNetworkId overwrites single IDs one at a time. The
 * fields are public, so other code can set them directly, as the tests do with exitInterstitial.
 */
package com.draririo.framework;

import android.content.Context;

import app.total.framework.R;

import com.appbrain.AppBrain;

public class CustomAdsManager {

	public String defaultBannerNetwork = "";
	public String defaultInterstitialNetwork = "";
	public String entryInterstitial = "";
	public String exitInterstitial = "";

	public String adMobID = "";
	public String adMobInterstitialID = "";
	public String adMobExitInterstitialID = "";
	public String mopubBannerID = "";
	public String mopubInsterstitialID = "";
	public String mopubExitInterstitialID = "";
	public String mobilecoreID = "";
	public String leadboltExitID = "";

	//Milliseconds without interstitials after one was shown
	public int delayBetweenAds = 0;

	public void init(Context context) {
		defaultBannerNetwork = context.getString(R.string.defaultBannerNetwork);
		defaultInterstitialNetwork = context.getString(R.string.defaultInterstitialNetwork);
		// No resource exists for the entry slot, so it starts as the default interstitial network.
		entryInterstitial = defaultInterstitialNetwork;
		exitInterstitial = context.getString(R.string.exitInterstitial);

		adMobID = context.getString(R.string.admobID);
		adMobInterstitialID = context.getString(R.string.admobInterstitialID);
		adMobExitInterstitialID = context.getString(R.string.admobExitInterstitialID);
		mopubBannerID = context.getString(R.string.mopubBannerID);
		mopubInsterstitialID = context.getString(R.string.mopubInterstitialID);
		mopubExitInterstitialID = context.getString(R.string.mopubExitInterstitialID);
		mobilecoreID = context.getString(R.string.mobilecoreID);
		leadboltExitID = context.getString(R.string.leadboltExitID);

		//Remote setting in seconds
		delayBetweenAds = Integer.parseInt(AppBrain.getSettings().get("ads_delay_between_ads", "0")) * 1000;
	}

	/**
	 * type: 0 banner, 1 interstitial, 2 exit interstitial
	 */
	public void setNetworkId(String network, String id, int type) {
		// Unknown network names, and type values other than 0, 1 or 2 for admob and mopub, leave
		// every field unchanged.
		if (network.equals("admob")) {
			if (type == 0) {
				adMobID = id;
			} else if (type == 1) {
				adMobInterstitialID = id;
			} else if (type == 2) {
				adMobExitInterstitialID = id;
			}
		} else if (network.equals("mopub")) {
			if (type == 0) {
				mopubBannerID = id;
			} else if (type == 1) {
				mopubInsterstitialID = id;
			} else if (type == 2) {
				mopubExitInterstitialID = id;
			}
		} else if (network.equals("mobilecore")) {
			mobilecoreID = id;
		} else if (network.equals("leadbolt") || network.equals("leadbolthtml")) {
			leadboltExitID = id;
		}
	}
}
