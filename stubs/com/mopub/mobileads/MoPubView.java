// Stand-in for the MoPub SDK (not served here): only what the app calls, no network.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.ads.StandIn;

/** A banner declared in a layout: loading shows a placeholder naming the unit id. */
public class MoPubView extends FrameLayout {
	private String unitId;
	private String keywords;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	/**
	 * Placeholder only; MoPub requests an ad for the unit id and keywords.
	 */
	public void loadAd() {
		StandIn.placeholder(this, "MoPub banner: " + unitId + " (" + keywords + ")");
	}

	public void forceRefresh() {
		loadAd();
	}

	public void destroy() {
		removeAllViews();
	}
}
